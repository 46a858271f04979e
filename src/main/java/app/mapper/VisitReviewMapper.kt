/*
 * Maps remote review data to VisitReviewEntity; a null reviewId throws IllegalStateException,
 * while null rating and body become 0 and empty text.
 */
package app.mapper

import app.entity.VisitReviewEntity
import com.weldaza.fma.core.data.remote.model.VisitReviewModuleData

fun VisitReviewModuleData.toReviewEntity(): VisitReviewEntity {
    return VisitReviewEntity(
        reviewId = checkNotNull(reviewId) { "reviewId required" },
        rating   = rating ?: 0,
        body     = body ?: ""
    )
}
