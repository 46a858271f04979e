/*
 * Fetches a client's credit card from the repository for the selected location's subscriber id,
 * choosing a network-only policy only when the caller forces a refresh.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.model.ClientCreditCard
import app.entity.UseCase
import app.params.GetSubscriberCreditCardParam
import app.data.repository.CategorySource as CachePolicy
import app.data.repository.ClientCardRepository

class GetSubscriberCreditCard(
    private val clientCreditCardRepository: ClientCardRepository,
    private val getSubscriberId: GetSelectedLocationSubscriberId
) : UseCase<GetSubscriberCreditCardParam, ClientCreditCard> {
    override suspend fun invoke(param: GetSubscriberCreditCardParam?): ClientCreditCard {
        // A null param throws IllegalArgumentException before any lookup runs.
        requireNotNull(param) { "Missing param" }
        val clientId = param.clientId
        val subscriberId = getSubscriberId.getSubscriberId()
        // Without forceRefresh the policy is null, and that null is passed to the repository
        // unchanged.
        val cachePolicy = when {
            param.forceRefresh -> CachePolicy.NetworkOnlyPolicy
            else -> null
        }
        return clientCreditCardRepository.getClientCreditCard(clientId, subscriberId, cachePolicy)
    }
}
