/*
 * Looks up the client profile for the currently selected identity user and location subscriber. It
 * reads both selected ids, builds a GetSubscriberClientProfileParam from them and passes it to
 * GetSubscriberClientProfile. A missing identity user id or a null lookup result both become
 * ClientResult.ClientNotFound.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import result.ClientResult
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.entity.UseCase
import app.params.GetSubscriberClientProfileParam
import app.data.repository.CategorySource

class GetSelectedSubscriberClientProfile(
    private val getSubscriberClientProfile: GetSubscriberClientProfile,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<CategorySource, ClientResult> {

    override suspend operator fun invoke(param: CategorySource?): ClientResult {
        val identityUserId = getSelectedIdentityUserId() ?: return ClientResult.ClientNotFound
        val subscriberId = getSelectedLocationSubscriberId.getSubscriberId()
        val params = GetSubscriberClientProfileParam(
            identityUserId = identityUserId,
            siteId = subscriberId,
            forceRefresh = param == CategorySource.NetworkOnlyPolicy,
        )
        return getSubscriberClientProfile(params) ?: ClientResult.ClientNotFound
    }
}
