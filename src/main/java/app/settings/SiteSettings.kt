package app.settings

/**
 * The settings of one site, resolved from its setting entries.
 */
data class SiteSettings(
    val siteId: String,
    val studioLocale: String,
    val studioCountryCode: String,
    val useRegionCurrency: Int,
    val locationCountryCode: String,
    val appointmentRequestsOnly: Boolean,
    val appointmentStartByBookTime: Boolean,
    val substituteInRed: Boolean,
    val clientDocumentsEnabled: Boolean,
    val allowNewClientsToCreateAccounts: Boolean,
    val classSignInWindowInMinutes: Int,
    val classSelfSignInLookAheadWindowInMinutes: Int,
    /** Whether the member's visits show class details such as their sign-in; on unless the site turns it off. */
    val showClassDetails: Boolean = true,
)
