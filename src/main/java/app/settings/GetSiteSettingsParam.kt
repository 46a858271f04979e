package app.settings2

/**
 * forceRefresh false lets cached settings be used for this site.
 */
data class GetSiteSettingsParam(
    val siteId: String,
    val forceRefresh: Boolean = false
)
