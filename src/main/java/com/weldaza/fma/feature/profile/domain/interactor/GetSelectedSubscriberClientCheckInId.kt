/*
 * Looks up the check-in id of the currently selected subscriber client by wrapping that client's
 * id in SubscriberClientIdParams and passing it to GetSubscriberClientCheckInId. When no client is
 * selected, it returns null without any lookup.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.UseCase
import app.params.SubscriberClientIdParams
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId

class GetSelectedSubscriberClientCheckInId(
    private val getSubscriberClientCheckInId : GetSubscriberClientCheckInId,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId
) : UseCase<Unit, SubscriberClientCheckInId?> {
    override suspend operator fun invoke(param: Unit?): SubscriberClientCheckInId? {
        val id = getSelectedSubscriberClientId() ?: return null
        return getSubscriberClientCheckInId(SubscriberClientIdParams(id))
    }
}
