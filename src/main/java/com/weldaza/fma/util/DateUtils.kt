package com.weldaza.fma.util

import dates.DateFormats
import java.util.Calendar
import java.util.Date

/**
 * Picked dates as text and back, in the services' date-time form ("2024-03-01T00:00:00").
 */
object DateUtils {
    /**
     * This is the form parse reads, so format then parse round-trips to the second; milliseconds
     * are dropped.
     */
    fun format(date: Date): String = DateFormats.ISO_DATETIME_FORMAT.format(date)

    /** Throws ParseException for text not in that form. */
    fun parse(text: String): Calendar =
        Calendar.getInstance().apply { time = DateFormats.ISO_DATETIME_FORMAT.parse(text) }
}
