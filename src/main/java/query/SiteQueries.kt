package query

/** The app's sites the member belongs to; onlyActiveSites asks for those they are active at. */
data class SiteIdsQuery(val onlyActiveSites: Boolean = false)

/** The sites the member belongs to; onlyActiveSites asks for those they are active at. */
data class UserSitesQuery(val onlyActiveSites: Boolean = false)
