package datetime

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Names of time zones as the screens show them. */
object TimeZoneUtils {
    /**
     * zoneLabel's name follows daylight saving for the given time. An unknown zone id makes
     * ZoneId.of throw.
     */
    private val SHORT_NAME = DateTimeFormatter.ofPattern("zzz")

    /** The zone's short name at that time ("CDT"); null without a zone id. */
    fun zoneLabel(time: LocalDateTime, zoneId: String?): String? =
        zoneId?.let { time.atZone(ZoneId.of(it)).format(SHORT_NAME) }
}
