/*
 * Builds the stored review entity from an SDK rating. Only ids, scores, dates, texts and a few
 * user and staff names come from the rating; every nested entity is otherwise filled with
 * placeholders.
 */
package app.mapper

import app.entity.Address
import app.entity.LocationEntity
import app.entity.ReviewResponseState
import app.entity.RatingEntity
import app.entity.StaffEntity
import app.entity.UserEntity
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.Rating
import java.time.LocalDate
import java.time.ZoneId
import user.UserRole

/**
 * Converts a [Rating]
 * into the persisted [RatingEntity]. Entity-only fields without a [Rating]
 * source (location address, staff metadata, most user fields) use empty defaults.
 */
internal fun Rating.toReview(): RatingEntity {
    // Null texts and names become "", and a missing review response becomes NoResponse. The
    // location takes the device's default zone, and the user gets an empty identity id and no list
    // entries. The result therefore carries only what the SDK rating supplied and cannot be told
    // apart from a real empty address or bio.
    return RatingEntity(
        id = id,
        rating = rating,
        reviewType = ReviewTypeEntity.fromValue(reviewTypeId),
        text = reviewText ?: "",
        responseState = reviewResponse?.let { ReviewResponseState.RespondedTo(it.toReviewResponseDetail()) } ?: ReviewResponseState.NoResponse,
        createdDate = createdDate,
        upVotes = upVotes,
        downVotes = downVotes,
        locationInfo = LocationEntity(
            siteId = siteId,
            siteLocationId = locationId,
            masterLocationId = masterLocationId,
            locationName = "",
            address = Address("", "", "", "", ""),
            phoneNumber = "",
            siteName = "",
            timeZoneId = ZoneId.systemDefault(),
        ),
        staffInfo = StaffEntity(
            id = staffId,
            firstName = staffName ?: "",
            lastName = "",
            imageUrl = "",
            bio = "",
            isAssistant = false,
        ),
        connectUserInfo = UserEntity(
            UserRole.default(),
            userId,
            userFirstName ?: "",
            userLastName ?: "",
            "",
            "",
            "",
            "",
            "",
            "",
            false,
            "",
            userImageUrl ?: "",
            IdentityUserId.empty(),
            emptyList(),
            LocalDate.MAX,
        ),
        visitId = visitId,
        visitName = visitName ?: "",
    )
}
