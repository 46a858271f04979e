package settings

import app.entity.GymSettingsEntity
import app.entity.LiveEditState
import app.settings.SiteSettings

/**
 * What a location lets members do with its classes from the app, from its gym and site settings.
 */
data class ClassAvailability(
    val isClassMobileSignUpEnabled: Boolean,
    val isEnrollmentMobileSignUpEnabled: Boolean,
    val isBookMultipleEnabled: Boolean,
    val isShowStaff: Boolean,
    /** Substitute teachers are pointed out (the site's SubstituteInRed). */
    val isSubstituteAvailable: Boolean,
    val bookingState: BookingState,
) {
    /**
     * Only an enabled live-edit state books on Fitmetrix, taking its URL; any other state books in
     * the app. The gym flags fill the fields in order.
     */
    constructor(gym: GymSettingsEntity, site: SiteSettings, liveEdit: LiveEditState) : this(
        gym.mobileSignUpAllowed, gym.workshopsSignUpAllowed, gym.recurringReservationsEnabled,
        gym.instructorNameAvailable, site.substituteInRed,
        if (liveEdit is LiveEditState.Enabled) BookingState.Fitmetrix(liveEdit.fitmetrixUrl) else BookingState.InApp,
    )
}

/** Where a location's classes are booked: in the app, or on its Fitmetrix page. */
sealed class BookingState {
    object InApp : BookingState()
    data class Fitmetrix(val url: String) : BookingState()
}
