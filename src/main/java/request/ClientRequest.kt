package request

/**
 * Asks for the signed-in member's client record at a site; showFullInfo adds the check-in id,
 * crossRegionalLoad also looks at the site's region.
 */
data class ClientRequest(val siteId: Long, val showFullInfo: Boolean, val crossRegionalLoad: Boolean)
