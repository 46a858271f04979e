package app.entity

/**
 * Outcome of booking an appointment: the new visit, or the service's reason for refusing it.
 */
sealed class AppointmentResult {
    data class Booked(val visitId: Long) : AppointmentResult()
    /**
     * message may be null when the service gave no reason.
     */
    data class Failed(val message: String?) : AppointmentResult()
}
