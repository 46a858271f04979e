/*
 * Fetches the waiver for the selected location's site from SiteRepository on each call, passing
 * the site id as an Int.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.SiteRepository
import app.entity.LiabilityWaiver
import app.entity.UseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/**
 * The liability waiver of the selected location's site (kept once fetched).
 */
class GetLiabilityWaiver(
    private val getSubscriberId: GetSelectedLocationSubscriberId,
    private val repository: SiteRepository,
) : UseCase<Unit, LiabilityWaiver> {
    override suspend fun invoke(param: Unit?): LiabilityWaiver =
        repository.getLiabilityWaiver(getSubscriberId.getSubscriberId().toInt())
}
