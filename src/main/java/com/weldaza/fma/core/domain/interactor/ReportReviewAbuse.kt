/*
 * Files an abuse report against a review rating for the selected gym. invoke gathers the gym's
 * site and location IDs, the primary user's name, email and phone, and the owner ID. It then
 * passes them with the rating to the review repository and returns the repository's result.
 */
package com.weldaza.fma.core.domain.interactor

import app.data.repository.ReviewRepository
import app.entity.RatingEntity
import app.entity.ReportAbuseResult
import app.entity.UseCase
import app.owner.OwnerIdProvider
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo

class ReportReviewAbuse(private val abuseReportRepository: ReviewRepository,
                        private val getSelectedGymInfo: GetSelectedGymInfo,
                        private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
                        private val getOwnerId: OwnerIdProvider,
) : UseCase<RatingEntity, ReportAbuseResult> {
    override suspend fun invoke(param: RatingEntity?): ReportAbuseResult {
        // This check runs first, so a null rating throws before any lookup happens.
        if (param == null) throw IllegalArgumentException("Missing param")
        val location = getSelectedGymInfo.findSelectedGymInfo()
        // A missing primary identity stops the report with IllegalStateException before the
        // repository is called.
        val user = getPrimaryUserIdentityInfo() ?: throw IllegalStateException("Missing user info")
        val ownerId = getOwnerId().toInt()
        return abuseReportRepository.reportAbuse(siteId = location.siteId, locationId = location.locationId, customerId = ownerId, firstName = user.firstName,
                lastName = user.lastName, email = user.email, phone = user.phone,  rating = param)
    }
}
