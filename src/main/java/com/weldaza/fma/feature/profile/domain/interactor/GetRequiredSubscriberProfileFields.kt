/*
 * Fetches the profile fields that the selected location requires. It passes that location's
 * subscriber id, converted with toInt, to the site repository. loadRequiredFields is a no-argument
 * alias for invoke.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.SiteRepository
import app.entity.RequiredFields
import app.entity.UseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

class GetRequiredSubscriberProfileFields(
    private val getSubscriberId : GetSelectedLocationSubscriberId,
    private val subscriberProfileConfigurationRepository : SiteRepository
): UseCase<Unit, RequiredFields> {
    override suspend operator fun invoke(param: Unit?): RequiredFields {
        return subscriberProfileConfigurationRepository.getRequiredFields(getSubscriberId.getSubscriberId().toInt())
    }

    suspend fun loadRequiredFields(): RequiredFields = invoke()
}
