package app.data.repository

import app.entity.RatingEntity
import app.entity.ReportAbuseResult

/**
 * Repository contract for reviews.
 */
interface ReviewRepository {
    /**
     * Returns the ids of reviews for the given site and location; the list may be empty.
     */
    suspend fun loadReviewIds(
        siteId: Long,
        locationId: Int,
    ): List<Long>

    /**
     * Submits a review for the user at a location.
     */
    suspend fun submitReview(
        siteId: Long,
        locationId: Int,
        ownerId: Int,
        userId: String,
        firstName: String?,
        lastName: String?,
        email: String?,
        review: RatingEntity,
    ): ReportAbuseResult
}
