package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.CheckInRepository
import app.entity.UseCase
import app.params.SubscriberClientIdParams
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/**
 * The id a client checks in with at the selected location's site (cached, else from the backend);
 * null when the client has none.
 */
class GetSubscriberClientCheckInId(
    private val repository: CheckInRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<SubscriberClientIdParams, SubscriberClientCheckInId?> {
    override suspend fun invoke(param: SubscriberClientIdParams?): SubscriberClientCheckInId? {
        // A null param throws IllegalArgumentException; there is no default client.
        requireNotNull(param) { "Missing param" }
        // The selected location's subscriber id is read on each call.
        return repository.getSubscriberClientCheckInId(param.id, getSelectedLocationSubscriberId.getSubscriberId())
    }
}
