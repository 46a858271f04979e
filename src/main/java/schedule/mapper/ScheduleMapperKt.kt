/*
 * Turns a staff bookable-time response into schedule items. A time range is kept only when its
 * start, moved onto an allowed active time, still leaves room for the staff member's appointment
 * duration before the range ends. Active times are parsed once into time-of-day millis and shared
 * by every range. Each item records the aligned start, the range end and the latest start, which
 * is the end minus the duration.
 */
package schedule.mapper

import com.weldaza.fma.feature.common.text.toDate
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.util.DateTimeUtils
import com.mindbodyonline.connect.utils.time.FastDateFormat
import com.mindbodyonline.domain.apiModels.StaffBookableTimeRangesResponse
import java.util.Calendar
import java.util.Date
import dates.DateFormats.ISO_DATETIME_FORMAT
import dates.DateFormats.ISO_TIME_FORMAT

/**
 * Parses each entry as HH:mm:ss; an entry for which toDate yields null becomes 0, and a null list
 * gives an empty list.
 */
private fun List<String>?.parseTimesToMillis(): List<Long> {
    return this?.map { time ->
        FastDateFormat.getInstance("HH:mm:ss").let { format ->
            time.toDate(format)
        }?.time ?: 0L
    } ?: emptyList()
}

// Moves the start to the first bookable time not before it, keeping the original day.
private fun Date?.alignToBookableTime(listOfBookableTimes: List<Long>): Date? {
    // Formatting and then reparsing with the ISO time format keeps only the time of day, so the
    // start can be compared with the parsed active times; a null start counts as 0.
    val startTimeInMillis = this?.let { DateTimeUtils.formatIsoTime(it) }?.toDate(ISO_TIME_FORMAT)?.time ?: 0L
    return listOfBookableTimes.firstOrNull { bookableTime ->
        startTimeInMillis == bookableTime || startTimeInMillis < bookableTime
    }?.let { Date(it) }.apply {
        // The chosen active time carries no date, so the start's year, month and day are copied
        // onto it; when no active time falls at or after the start, the result is null.
        if (this != null) {
            year = this@alignToBookableTime?.year ?: 0
            month = this@alignToBookableTime?.month ?: 0
            date = this@alignToBookableTime?.date ?: 0
        }
    }
}

private fun Date?.subtractDuration(duration: Long) : Date {
    return this?.time?.minus(duration).let { Date(it ?: 0) }
}

/**
 * Counts the millis between now and now plus this many minutes on a fresh Calendar; for example,
 * 30 gives 1,800,000.
 */
private fun Int.getDurationMillis() : Long {
    val calendarWithStart = Calendar.getInstance()
    val calendarWithEnd = calendarWithStart.clone() as Calendar
    calendarWithEnd.add(Calendar.MINUTE, this)
    return calendarWithEnd.time.time - calendarWithStart.time.time
}

/**
 * For example, a start of 10:00, an end of 11:00 and a duration of 45 minutes give 3,600,000 ≥
 * 2,700,000, so the range fits.
 */
private fun Date?.hasEnoughTime(endDateTime: Date?, duration: Long) : Boolean {
    return (endDateTime?.time ?: 0L) - (this?.time ?: 0L) >= duration
}

fun StaffBookableTimeRangesResponse.toScheduleItems(location: Location, sessionType: SessionType): List<ScheduleItem> {
    var startDate: Date?
    var endDate: Date?
    var endDateTimeSubtractDuration: Date?
    val scheduleItems = mutableListOf<ScheduleItem>()
    val listOfBookableTimes = activeTimes.parseTimesToMillis()

    bookableTimeRanges?.forEach { (staffId, dates) ->
        val staff = Staff().apply { id = staffId.toLong() }
        // Takes the first appointment type under the staff id's string key; when there is none,
        // the duration is 0, so any aligned start not after the end passes.
        val duration = staffAppointmentTypes?.entries?.firstOrNull { it.key == staff.id.toString() }?.value?.firstOrNull()?.duration ?: 0
        val durationMillis = duration.getDurationMillis()
        dates?.forEach { (_, times) ->
            times?.forEach { item ->
                startDate = item.startDateTime.toDate(ISO_DATETIME_FORMAT)
                endDate = item.endDateTime.toDate(ISO_DATETIME_FORMAT)
                startDate.alignToBookableTime(listOfBookableTimes).also { startDateTime ->
                    endDateTimeSubtractDuration = endDate?.subtractDuration(durationMillis)
                    if (startDateTime?.hasEnoughTime(endDate, durationMillis) == true) {
                        scheduleItems.add(
                            ScheduleItem(
                                staff = staff,
                                sessionType = sessionType,
                                startDateTime = startDateTime?.let { DateTimeUtils.formatDateTime(it) },
                                endDateTime = endDate?.let { DateTimeUtils.formatDateTime(it) },
                                maxStartDateTime = endDateTimeSubtractDuration?.let { DateTimeUtils.formatDateTime(it) },
                                location = location,
                            ),
                        )
                    }
                }
            }
        }
    }
    return scheduleItems
}
