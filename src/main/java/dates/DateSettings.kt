package dates

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The date formats and zone the app talks to the services in and shows dates with.
 */
object DateSettings {
    /**
     * ISO_LOCAL_DATE gives 2024-03-01. DATE_TIME has no zone and no fraction of a second.
     */
    private val DATE = DateTimeFormatter.ISO_LOCAL_DATE
    private val DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    /** Dates as the services send and take them: 2024-03-01. */
    fun dateFormatter(): DateTimeFormatter = DATE

    /** Date-times as the services send and take them: 2024-03-01T18:30:00. */
    fun dateTimeFormatter(): DateTimeFormatter = DATE_TIME

    /** The zone dates without one are read in: the device's. */
    fun timeZoneId(): ZoneId = ZoneId.systemDefault()

    /**
     * This is the same as timeZoneId. It is read on each call, so a change of the device zone
     * applies at once.
     */
    fun zone(): ZoneId = timeZoneId()

    /** Day headers: "Fri, Mar 1" in the device's language. */
    fun dayShortMonthDateFormatter(): DateTimeFormatter =
        DateTimeFormatter.ofPattern("EEE, MMM d", Locale.getDefault())
}
