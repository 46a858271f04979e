package app.mapper

import app.entity.RatingEntity
import dates.DateFormats
import app.util.joinNames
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
        id,
        connectUserInfo.firstName,
        connectUserInfo.lastName,
        connectUserInfo.imageUrl,
        connectUserInfo.identityUserId.value,
        rating,
        DateFormats.ISO_DATETIME_FORMAT.format(createdDate),
        staffInfo.id,
        staffInfo.joinNames(),
        upVotes,
        downVotes,
        0L,
        0,
        locationInfo.siteId,
        locationInfo.siteLocationId,
        locationInfo.masterLocationId,
        visitId,
        visitName,
        text,
        false,
        ReviewTypeEntity.CLASS.value,
        0,
        ReviewResponse(),
    )
}
