/*
 * Resolves the member's client id in three steps: the signed-in identity, the selected location's
 * subscriber site id, then the user's business link at that site.
 */
package com.weldaza.fma.feature.familyaccounts.domain

import app.entity.UseCase
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetUserBusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import linkparams.UserBusinessLinkParam

/**
 * The signed-in member's client id at the selected location's site; null when signed out or
 * without a client there.
 */
class GetSelectedSubscriberClientId(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getUserBusinessLink: GetUserBusinessLink,
) : UseCase<Unit, SubscriberClientId?> {
    override suspend fun invoke(param: Unit?): SubscriberClientId? {
        // Being signed out ends the lookup here with null, before the site id is asked for.
        val userId = getSelectedIdentityUserId() ?: return null
        val siteId = getSelectedLocationSubscriberId.getSubscriberId()
        // A user with no link at this site gives null rather than an error.
        return getUserBusinessLink(UserBusinessLinkParam(userId, siteId))?.clientId
    }
}
