package com.weldaza.fma.core.data

import app.client.ReviewsService
import app.data.repository.ReviewRepository
import app.entity.RatingEntity
import app.entity.ReportAbuseResult
import request.ReportAbuseRequest
import retrofit2.HttpException

/**
 * Abuse reports of reviews and the reviews hidden after them, from the backend.
 */
class ReviewRepositoryImpl(private val reviewsService: ReviewsService) : ReviewRepository {

    override suspend fun getBlockedReviewIds(siteId: Long, locationId: Int): List<Long> =
        reviewsService.getBlockedReviewIds(siteId, locationId)

    /** A review the backend no longer has gives [ReportAbuseResult.Failure]; other errors throw. */
    override suspend fun reportAbuse(
        siteId: Long,
        locationId: Int,
        customerId: Int,
        firstName: String?,
        lastName: String?,
        email: String?,
        phone: String?,
        rating: RatingEntity,
    ): ReportAbuseResult = try {
        // The review is named by its id in the call; the site, location and reporter details go in
        // the body.
        reviewsService.reportAbuse(rating.id, ReportAbuseRequest(siteId, locationId, customerId, firstName, lastName, email, phone))
        ReportAbuseResult.Success
    } catch (e: HttpException) {
        // Only 404 becomes Failure. Other HTTP codes are rethrown, and errors that are not HTTP
        // errors are never caught here.
        if (e.code() != 404) throw e
        ReportAbuseResult.Failure
    }
}
