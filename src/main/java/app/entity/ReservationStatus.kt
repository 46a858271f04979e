package app.entity

/**
 * Represents the user's reservation status for a class.
 */
sealed class ReservationStatus {
    /**
     * The objects are singletons; only Waitlisted carries data, compared by both fields as a data
     * class.
     */
    object Confirmed : ReservationStatus()

    object Cancelled : ReservationStatus()

    object Pending : ReservationStatus()

    /**
     * User is on the waitlist for this class.
     *
     * @property waitlistId Identifier of this waitlist entry
     * @property waitlistPosition User's position in the waitlist
     */
    data class Waitlisted(
        val waitlistId: Long,
        val waitlistPosition: Int,
    ) : ReservationStatus()
}
