package com.weldaza.fma.feature.common.text

import com.mindbodyonline.connect.utils.time.FastDateFormat
import dates.DateSettings
import java.text.ParseException
import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Text helpers shared by the screens.
 */
object StringUtils {
    /** A name as it is shown: its first letter in upper case, the rest as given. */
    fun formatName(name: String): String = name.replaceFirstChar { it.titlecase(Locale.getDefault()) }

    /** The date [text] holds in [format], or null when it does not hold one. */
    fun toDate(text: String, format: FastDateFormat): Date? = text.toDate(format)

    /**
     * The date [text] holds in [formatter] (which may also read a time, then dropped), read in
     * [zone] when given; null when it does not hold one.
     */
    fun toLocalDate(text: String, formatter: DateTimeFormatter, zone: ZoneId? = null): LocalDate? =
        try {
            // The zone is passed only when given, since withZone replaces the formatter's own
            // zone. A parsed time of day is dropped.
            LocalDate.parse(text, zone?.let { formatter.withZone(it) } ?: formatter)
        } catch (e: DateTimeException) {
            null
        }

    /**
     * The local date-time [text] holds in [formatter], placed in the zone [zoneId] names, or in the
     * configured zone when there is none; null when the text or the zone id cannot be read.
     */
    fun toZonedDateTime(text: String, formatter: DateTimeFormatter, zoneId: String?): ZonedDateTime? =
        try {
            // ZoneId.of throws a DateTimeException for an unreadable or unknown id, so a bad zone
            // id also gives null.
            LocalDateTime.parse(text, formatter).atZone(zoneId?.let { ZoneId.of(it) } ?: DateSettings.timeZoneId())
        } catch (e: DateTimeException) {
            null
        }
}

/** The date this text holds in [format]; null for no text or text in another form. */
fun String?.toDate(format: FastDateFormat): Date? =
    try {
        // A null receiver gives null without parsing; only ParseException is turned into null.
        this?.let { format.parse(it) }
    } catch (e: ParseException) {
        null
    }
