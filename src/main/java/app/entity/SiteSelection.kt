/*
 * Which sites are chosen: all, none, or one by its id.
 */
package app.entity

sealed class SiteSelection {
    object AllSites : SiteSelection()
    object NoSites : SiteSelection()
    data class SingleSite(val siteId: Long) : SiteSelection()
}
