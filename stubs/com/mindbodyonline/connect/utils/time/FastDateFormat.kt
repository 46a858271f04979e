// Replacement of the maker's connect utilities FastDateFormat
// (com.mindbodyonline.connect.utils.time), which no registry serves; written from its callers.
package com.mindbodyonline.connect.utils.time

import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A date format that can be shared between threads: one pattern (or style) and locale, in the
 * device's time zone.
 */
class FastDateFormat private constructor(private val newFormat: () -> DateFormat) {
    private val format = ThreadLocal.withInitial(newFormat)

    fun format(date: Date): String = format.get()!!.format(date)

    /** The whole text must match the pattern; anything else throws ParseException. */
    fun parse(source: String): Date {
        val position = ParsePosition(0)
        val date = format.get()!!.parse(source, position)
        if (date == null || position.index != source.length) {
            throw java.text.ParseException("Unparseable date: \"$source\"", position.errorIndex.coerceAtLeast(0))
        }
        return date
    }

    companion object {
        const val SHORT = DateFormat.SHORT

        fun getInstance(pattern: String, locale: Locale = Locale.getDefault()): FastDateFormat =
            FastDateFormat { SimpleDateFormat(pattern, locale).apply { isLenient = false } }

        fun getDateInstance(style: Int, locale: Locale = Locale.getDefault()): FastDateFormat =
            FastDateFormat { DateFormat.getDateInstance(style, locale) }
    }
}
