package com.weldaza.fma.util

import dates.DateFormats
import dates.DateSettings
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Date

/**
 * Dates and times as the screens show them (in the device's language) and as the services
 * take them (the ISO texts of [DateFormats]).
 */
object DateTimeUtils {
    /**
     * The localized formatters take the default locale when this object is first used, so a later
     * language change is not picked up.
     */
    private val DATE = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    private val TIME = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    /**
     * "zzz" is the zone's short name. It depends on the date: "CST" in winter, "CDT" in summer.
     */
    private val ZONE = DateTimeFormatter.ofPattern("zzz")
    /**
     * This is TIME, a space, then the zone name. It needs a zoned value.
     */
    private val TIME_ZONE = DateTimeFormatterBuilder().append(TIME).appendLiteral(' ').appendPattern("zzz").toFormatter()

    /** "Mar 1, 2024". */
    fun formatDate(date: LocalDate, zone: ZoneId): String = DATE.withZone(zone).format(date)

    /** "6:30 PM": the time [time] shows in [zone]. */
    fun formatTime(time: ZonedDateTime, zone: ZoneId): String =
        time.withZoneSameInstant(zone).format(TIME)

    /**
     * The time of a visit that starts at [start], as its card shows it: in the configured zone,
     * with the zone's short name ("6:30 PM CDT").
     */
    fun formatTimeRange(start: ZonedDateTime): String =
        start.withZoneSameInstant(DateSettings.zone()).format(TIME_ZONE)

    /**
     * "9:00 AM - 10:00 AM", times of the place where they happen; with that place's zone id, its
     * short name follows: "9:00 AM - 10:00 AM PST".
     */
    fun formatTimeRange(start: LocalDateTime, end: LocalDateTime, zoneId: String?): String {
        // Both ends print as given, with no zone conversion, so they must already be times of the
        // place.
        val range = start.format(TIME) + " - " + end.format(TIME)
        // The name is taken at start, so a range across a daylight-saving change shows the start's
        // name. An unknown zone id makes ZoneId.of throw.
        return zoneId?.let { range + " " + start.atZone(ZoneId.of(it)).format(ZONE) } ?: range
    }

    /** "18:30:00", the time of day as the services send it. */
    fun formatIsoTime(date: Date): String = DateFormats.ISO_TIME_FORMAT.format(date)

    /** "2024-03-01T18:30:00", as the services send and take date-times. */
    fun formatDateTime(date: Date): String = DateFormats.ISO_DATETIME_FORMAT.format(date)
}
