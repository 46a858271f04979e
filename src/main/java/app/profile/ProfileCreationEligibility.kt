package app.profile

/**
 * Whether the user may create a client profile at the site before booking.
 */
sealed class ProfileCreationEligibility {
    /**
     * Both cases carry no data, so each is one shared instance; compare with is.
     */
    object Eligible : ProfileCreationEligibility()
    object NotEligible : ProfileCreationEligibility()
}
