package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.FlowUseCase
import app.entity.SiteSummary
import app.mapper.toDomain
import com.weldaza.fma.core.data.cache.UserSiteDao
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import query.UserSitesQuery

/**
 * The stored sites of the member the app acts for, again on each change; with onlyActiveSites
 * only those where they have a client.
 */
class GetUserSites(
    private val userSiteDao: UserSiteDao,
    private val getSelectedConnectUserId: GetSelectedConnectUserId,
) : FlowUseCase<UserSitesQuery, List<SiteSummary>> {
    /**
     * The selected user is read once per emission of the stored rows, so a change of member shows
     * only when the rows next change.
     */
    override fun invoke(param: UserSitesQuery?): Flow<List<SiteSummary>> = userSiteDao.observeUserSites().map { rows ->
        val user = getSelectedConnectUserId()
        // A null param keeps sites without a client.
        rows.map { it.toDomain() }
            .filter { it.userId == user && (param?.onlyActiveSites != true || it.siteClientId.value.isNotEmpty()) }
    }
}
