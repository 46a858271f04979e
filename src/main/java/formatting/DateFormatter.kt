package formatting

import java.text.DateFormat
import java.util.Date

/**
 * Dates as the app shows them: medium length, in the device's language (Mar 2, 2025).
 */
object DateFormatter {
    /**
     * A formatter is made per call, so the current default locale and zone apply.
     */
    fun format(date: Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
}
