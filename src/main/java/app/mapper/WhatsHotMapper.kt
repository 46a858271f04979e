/*
 * Converts the cached global-settings row into GlobalSettings by copying the flags directly and
 * converting only the visibility string and the label. Matching in parseVisibility is exact and
 * case-sensitive. "All" or " all" fail toLongOrNull and become NoSites, while "42" or "-5" become
 * SingleSite with that number.
 */
package app.mapper

import app.entity.GlobalSettings
import app.entity.SiteSelection
import com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity
import com.weldaza.fma.core.data.remote.model.toWhatsHotLabel

/**
 * ownerId takes the row's id, and videoTab is the only field parsed here.
 */
internal fun WapGlobalSettingsEntity.toDomain(): GlobalSettings = GlobalSettings(
    ownerId = id,
    signedInVisitsOnly = signedInVisitsOnly,
    visitClassCount = visitClassCount,
    deferAddUser = deferAddUser,
    hideFacebookLogin = hideFacebookLogin,
    hideAppleLogin = hideAppleLogin,
    hideGoogleLogin = hideGoogleLogin,
    hideHomeScreen = hideHomeScreen,
    videoTab = parseVisibility(visibility),
    syncCreditCardWithProfile = syncCreditCardWithProfile,
    enableMetrics = enableMetrics,
    whatsHotLabel = whatsHotLabel.toWhatsHotLabel(),
)

/**
 * Parses a [WapGlobalSettingsEntity.visibility] raw string into a [SiteSelection] variant:
 *
 * - `"all"` → [SiteSelection.AllSites]
 * - `"disabled"` → [SiteSelection.NoSites]
 * - any other numeric string → `SingleSite(siteId)`
 * - non-numeric, non-"all"/"disabled" fallback → [SiteSelection.NoSites]
 */
private fun parseVisibility(value: String): SiteSelection = when (value) {
    "all" -> SiteSelection.AllSites
    "disabled" -> SiteSelection.NoSites
    else -> value.toLongOrNull()?.let { SiteSelection.SingleSite(it) } ?: SiteSelection.NoSites
}
