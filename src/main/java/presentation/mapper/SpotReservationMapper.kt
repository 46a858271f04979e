/*
 * Maps an optional spot reservation to the UI spot state: a null reservation gives Idle, otherwise
 * Reserved with area, row and number.
 */
@file:JvmName("SpotReservationMapper")

package presentation.mapper

import com.weldaza.fma.feature.home.presentation.SpotUiState
import com.mindbodyonline.syrenix.domain.SpotReservation

fun toSpotState(reservation: SpotReservation?): SpotUiState {
    return if (reservation == null) {
        SpotUiState.Idle
    } else {
        // isConfirmed is true only for CONFIRMED status, and any other status still shows as
        // reserved.
        SpotUiState.Reserved(
            area = reservation.area,
            row = reservation.row,
            number = reservation.number,
            isConfirmed = reservation.status == SpotReservation.Status.CONFIRMED
        )
    }
}
