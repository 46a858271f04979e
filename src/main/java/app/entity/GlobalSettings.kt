package app.entity

import com.weldaza.fma.core.data.remote.model.WhatsHotLabel

/**
 * The app owner's settings. The defaults are those used when the server sends none.
 */
data class GlobalSettings(
    val ownerId: Int,
    val signedInVisitsOnly: Boolean = false,
    val visitClassCount: Boolean = false,
    val deferAddUser: Boolean = false,
    val hideFacebookLogin: Boolean = false,
    val hideAppleLogin: Boolean = false,
    val hideGoogleLogin: Boolean = false,
    val hideHomeScreen: Boolean = true,
    val videoTab: SiteSelection = SiteSelection.NoSites,
    val syncCreditCardWithProfile: Boolean = false,
    val enableMetrics: Boolean = false,
    val whatsHotLabel: WhatsHotLabel = WhatsHotLabel.Updates,
)
