package app.entity

/**
 * Represents the bookability status of a class instance.
 */
sealed class BookabilityStatus {
    /**
     * The objects are singletons and compare by identity; Waitlisted compares by both fields.
     */
    object Open : BookabilityStatus()

    object Closed : BookabilityStatus()

    object Unavailable : BookabilityStatus()

    /**
     * User is on the waitlist for this class.
     *
     * @property waitlistId Identifier of this waitlist entry
     * @property waitlistPosition User's position in the waitlist
     */
    data class Waitlisted(
        val waitlistId: Long,
        val waitlistPosition: Int,
    ) : BookabilityStatus()
}
