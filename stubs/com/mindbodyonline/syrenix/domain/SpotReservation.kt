// Replacement of the maker's spot-reservation SDK model SpotReservation
// (com.mindbodyonline.syrenix.domain), which no registry serves; written from its callers.
package com.mindbodyonline.syrenix.domain

import java.io.Serializable

/**
 * The spot (area, row and number in the room) a client holds in a class.
 */
data class SpotReservation(
    val area: String,
    val row: String,
    val number: String,
    val status: Status,
) : Serializable {
    enum class Status {
        CONFIRMED,
        PENDING,
    }
}
