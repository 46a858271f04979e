/*
 * Fetches the IDs of blocked reviews for the gym that is currently selected, so callers pass no
 * location of their own.
 */
package com.weldaza.fma.core.domain.interactor

import app.data.repository.ReviewRepository
import app.entity.UseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

class GetBlockedReviewIds(private val abuseReportRepository: ReviewRepository,
                          private val getSelectedGymInfo: GetSelectedGymInfo) : UseCase<Unit, List<Long>> {
    /**
     * The with block reads siteId and locationId from the selected gym info.
     */
    override suspend fun invoke(param: Unit?): List<Long> = with(getSelectedGymInfo.findSelectedGymInfo()) {
        abuseReportRepository.getBlockedReviewIds(siteId, locationId)
    }
}
