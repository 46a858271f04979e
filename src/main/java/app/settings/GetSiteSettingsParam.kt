/*
 * Carries a site id as a String, with refresh off by default.
 */
package app.settings

data class GetSiteSettingsParam(
    val siteId: String,
    val forceRefresh: Boolean = false
)
