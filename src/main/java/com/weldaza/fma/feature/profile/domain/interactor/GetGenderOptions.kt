/*
 * Both invoke forms end in the same service call. A null request, or a null site id, falls back to
 * the selected location's site, and the default request excludes inactive options and includes
 * system ones.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import api.request.GetGenderOptionsRequest
import app.client.ClientsService
import app.entity.GenderOption
import app.entity.NumericValue
import app.entity.UseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/**
 * The gender options a site offers in its client profile (null: the selected location's site,
 * active and system options).
 */
class GetGenderOptions(
    private val clientsService: ClientsService,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<GetGenderOptionsRequest, List<GenderOption>> {
    override suspend fun invoke(param: GetGenderOptionsRequest?): List<GenderOption> {
        val request = param ?: request(getSelectedLocationSubscriberId.getSubscriberId())
        return clientsService.getGenderOptions(request.siteId, request.toQueryMap())
    }

    /**
     * With a site id, builds the same default request for that site; a null id passes a null
     * request, so the selected location is used.
     */
    suspend operator fun invoke(siteId: NumericValue?): List<GenderOption> = invoke(siteId?.let(::request))

    private fun request(siteId: NumericValue) = GetGenderOptionsRequest(siteId.toInt(), includeInactive = false, includeSystem = true)
}
