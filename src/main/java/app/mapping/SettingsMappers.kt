/*
 * Converts global settings into the cache's settings entity, turning the video tab choice and the
 * label into text.
 */
package app.mapping

import app.entity.GlobalSettings
import app.entity.SiteSelection
import com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity
import com.weldaza.fma.core.data.remote.model.toLabelString

internal fun GlobalSettings.toSettingsEntity(): WapGlobalSettingsEntity {
    return WapGlobalSettingsEntity(
        ownerId, signedInVisitsOnly, visitClassCount, deferAddUser, hideFacebookLogin, hideAppleLogin,
        hideGoogleLogin, hideHomeScreen, videoTab.toFilterValue(), syncCreditCardWithProfile, enableMetrics,
        whatsHotLabel.toLabelString()
    )
}

/**
 * Encodes a site choice as a filter string: AllSites becomes "all", NoSites becomes "disabled",
 * and a single site with id 42 becomes "42".
 */
internal fun SiteSelection.toFilterValue(): String {
    return when (this) {
        SiteSelection.AllSites -> "all"
        is SiteSelection.SingleSite -> siteId.toString()
        SiteSelection.NoSites -> "disabled"
    }
}
