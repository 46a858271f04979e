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
    suspend fun getBlockedReviewIds(
        siteId: Long,
        locationId: Int,
    ): List<Long>

    /**
     * Reports a review as abusive, with who reports it and where.
     */
    suspend fun reportAbuse(
        siteId: Long,
        locationId: Int,
        customerId: Int,
        firstName: String?,
        lastName: String?,
        email: String?,
        phone: String?,
        rating: RatingEntity,
    ): ReportAbuseResult
}
