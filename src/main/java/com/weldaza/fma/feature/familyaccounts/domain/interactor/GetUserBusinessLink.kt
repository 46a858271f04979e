package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.data.repository.CategorySource
import app.data.repository.FamilyAccountRepository
import app.entity.UseCase
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccountBusinessLink
import linkparams.UserBusinessLinkParam

/**
 * A user's link to their client at a site (cached, or from the backend on a refresh); null when
 * they have no client there.
 */
class GetUserBusinessLink(
    private val repository: FamilyAccountRepository,
) : UseCase<UserBusinessLinkParam, FamilyAccountBusinessLink?> {
    override suspend fun invoke(param: UserBusinessLinkParam?): FamilyAccountBusinessLink? {
        // A null param throws IllegalArgumentException.
        requireNotNull(param) { "Missing param" }
        return repository.getUserBusinessLink(
            param.userId,
            param.siteId,
            CategorySource.NetworkOnlyPolicy.takeIf { param.forceRefresh },
        )
    }
}
