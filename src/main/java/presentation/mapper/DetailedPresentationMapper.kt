/*
 * Converts a reservation status into the home screen's presentation state: confirmed becomes Idle,
 * cancelled becomes Cancelled, waitlisted carries its waitlist id and position, and any other
 * status becomes Unknown.
 */
@file:JvmName("DetailedPresentationMapper")

package presentation.mapper

import com.weldaza.fma.feature.home.presentation.PresentationState
import app.entity.ReservationStatus

/**
 * Maps ReservationStatus to PresentationState.
 *
 * @return The corresponding PresentationState
 */
fun ReservationStatus.toDetailedPresentation(): PresentationState {
    return when (this) {
        is ReservationStatus.Confirmed -> PresentationState.Idle
        is ReservationStatus.Cancelled -> PresentationState.Cancelled
        is ReservationStatus.Waitlisted -> PresentationState.Waitlisted(
            waitlistId = waitlistId,
            position = waitlistPosition
        )
        else -> PresentationState.Unknown
    }
}
