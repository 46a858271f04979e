/*
 * A plain class, not a data class, so it has no generated equals, hashCode or copy.
 */
package app.params

class SiteUpdateParam(
    val siteId: Long,
    val forceUpdate: Boolean
)
