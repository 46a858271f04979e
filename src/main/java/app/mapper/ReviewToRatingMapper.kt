package app.mapper

import app.entity.RatingEntity
import app.util.DateFormats
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.ReviewResponse

/**
 * Converts the persisted [RatingEntity]
 * into a [Rating]. Fields the entity does not carry get zero, false or empty
 * defaults, and the review type is always [ReviewTypeEntity.CLASS].
 */
internal fun RatingEntity.toRating(): Rating {
    // Arguments are positional, so their order must follow the Rating constructor; the literal
    // zeros and false fill fields the entity lacks.
    return Rating(
        ratingId,
        user.firstName,
        user.lastName,
        user.profileImageUrl,
        user.id.value,
        rating,
        DateFormats.formatDateTime(createdDate),
        staff.id,
        staff.name,
        upVotes,
        downVotes,
        0L,
        0,
        location.siteId,
        location.locationId,
        location.masterLocationId,
        visitId,
        visitName,
        reviewText,
        false,
        ReviewTypeEntity.CLASS.value,
        0,
        ReviewResponse(),
    )
}
