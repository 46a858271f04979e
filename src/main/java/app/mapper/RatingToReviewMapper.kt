package app.mapper

import app.client.SelectedConnectUser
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

/**
 * Converts a [Rating]
 * into the persisted [RatingEntity]. Entity-only fields without a [Rating]
 * source (location address, staff metadata, most user fields) use empty defaults.
 */
internal fun Rating.toReview(): RatingEntity {
    // ZoneId.systemDefault makes the stored time zone depend on the device, not on the rated
    // location.
    return RatingEntity(
        ratingId = id,
        rating = rating,
        reviewType = ReviewTypeEntity.fromValue(reviewTypeId),
        reviewText = reviewText ?: "",
        reviewResponse = reviewResponse?.let { ReviewResponseState.RespondedTo(it.toReviewResponseDetail()) } ?: ReviewResponseState.NoResponse,
        createdDate = createdDate,
        upVotes = upVotes,
        downVotes = downVotes,
        location = LocationEntity(
            siteId = siteId,
            locationId = locationId,
            masterLocationId = masterLocationId,
            locationName = "",
            address = Address("", "", "", "", ""),
            phoneNumber = "",
            phoneExtension = "",
            timeZoneId = ZoneId.systemDefault(),
        ),
        staff = StaffEntity(
            id = staffId,
            name = staffName ?: "",
            displayName = "",
            firstName = "",
            lastName = "",
            active = false,
        ),
        user = UserEntity(
            SelectedConnectUser.of(userId),
            "",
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
