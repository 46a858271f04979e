package subscriber

/**
 * Whether a member may start a client profile at a site, and else the studio's web page to go to
 * (null when the studio has none).
 */
data class SiteSettings(
    val isSiteEnabled: Boolean,
    val siteLinkUrl: String?,
    val siteLinkName: String?,
)
