// Replacement of the maker's spot-reservation SDK state SyreNixState
// (com.mindbodyonline.syrenix.domain), which no registry serves; written from its callers.
package com.mindbodyonline.syrenix.domain

/**
 * Whether a class offers pick-a-spot: not known yet, not offered, or offered (with the member's
 * reservation when they hold a spot).
 */
sealed class SyreNixState {
    object Loading : SyreNixState()
    object Disabled : SyreNixState()
    data class Enabled(val reservation: SpotReservation?) : SyreNixState()
}
