/*
 * Converts the server's global settings into GlobalSettings for the given owner, defaulting every
 * absent value.
 */
package mapping

import app.entity.GlobalSettings
import app.entity.SiteSelection
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.fma.core.data.remote.model.toWhatsHotLabel
import com.weldaza.fma.model.WapGlobalSettings

fun WapGlobalSettings.toGlobalSettings(ownerId: Int): GlobalSettings {
    val hotLabel = this.whatsHotLabel?.toWhatsHotLabel() ?: WhatsHotLabel.Updates
    // All missing flags default to false except hideHomeScreen, which defaults to true. A missing
    // video tab is decoded from the disabled value, which gives NoSites, and a missing hot label
    // becomes Updates.
    return GlobalSettings(
        ownerId = ownerId,
        signedInVisitsOnly = this.showSignedInVisitsOnly ?: false,
        visitClassCount = this.showVisitClassCount ?: false,
        deferAddUser = this.deferAddUser ?: false,
        hideFacebookLogin = this.hideFacebookLogin ?: false,
        hideAppleLogin = this.hideAppleLogin ?: false,
        hideGoogleLogin = this.hideGoogleLogin ?: false,
        hideHomeScreen = this.hideHomeScreen ?: true,
        videoTab = this.videoTab?.toVideoTab()
            ?: WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE.toVideoTab(),
        syncCreditCardWithProfile = this.syncCreditCardWithProfile ?: false,
        enableMetrics = this.enableMetrics ?: false,
        whatsHotLabel = hotLabel
    )
}

/**
 * Any string other than the two special values is read as a site id: "42" gives SingleSite(42),
 * while a non-numeric value gives NoSites.
 */
private fun String.toVideoTab(): SiteSelection {
    return when {
        this == WapGlobalSettings.VIDEO_TAB_ALL_VALUE -> SiteSelection.AllSites
        this == WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE -> SiteSelection.NoSites
        else -> {
            val siteId = this.toLongOrNull()
            if (siteId != null) {
                SiteSelection.SingleSite(siteId)
            } else {
                SiteSelection.NoSites
            }
        }
    }
}
