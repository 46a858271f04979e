/*
 * Closed set of booking outcomes: an error with an optional message, nothing chosen, or one chosen
 * appointment visit.
 */
package app.entity

import com.mindbodyonline.domain.AppointmentTypeVisit

sealed class BookingState {
    class BookingError(val message: String? = null) : BookingState()
    object BookingEmpty : BookingState()
    class BookingSelected(val appointment: AppointmentTypeVisit) : BookingState()
}
