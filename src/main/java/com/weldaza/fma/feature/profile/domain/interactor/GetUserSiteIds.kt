/*
 * Returns the app's unique site IDs that also appear among the user's sites, using only the first
 * emission of the user-sites flow.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.NumericValue
import app.entity.UseCase
import kotlinx.coroutines.flow.first
import query.SiteIdsQuery
import query.UserSitesQuery

class GetUserSiteIds(
    private val getUniqueAppSiteIds: GetUniqueAppSiteIds,
    private val getUserSites: GetUserSites
) : UseCase<SiteIdsQuery, Set<NumericValue>> {

    override suspend operator fun invoke(param: SiteIdsQuery?): Set<NumericValue> {
        val userSites = getUserSites(
            UserSitesQuery(
                onlyActiveSites = param?.onlyActiveSites == true
            )
        ).first()
        val userSiteIds = userSites.map { it.siteId }
        // IDs in the user's sites but missing from the app's list are left out.
        return getUniqueAppSiteIds()
            .filter { siteId -> userSiteIds.contains(siteId) }
            .toSet()
    }
}
