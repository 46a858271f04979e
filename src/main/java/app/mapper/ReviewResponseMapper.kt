package app.mapper

import app.entity.ReviewResponseEntity
import com.mindbodyonline.domain.ReviewResponse

/**
 * Converts a [ReviewResponse]
 * into the persisted [ReviewResponseEntity]. A missing response text becomes
 * an empty string.
 */
internal fun ReviewResponse.toReviewResponseDetail(): ReviewResponseEntity {
    // isDeleted is copied as given, so deleted responses are still stored and not filtered here.
    return ReviewResponseEntity(
        id = id,
        reviewId = reviewId,
        responseText = responseText ?: "",
        respondedDate = dateRespondedDate,
        isDeleted = isDeleted,
    )
}
