package app.calendar

/**
 * An event to put in the device calendar: times in epoch milliseconds, timeZone a zone id.
 */
data class CalendarEvent(
    val title: String,
    val description: String,
    val location: String,
    val isAllDay: Boolean,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val timeZone: String,
)
