/*
 * Turns a home-screen visit UI model back into domain entities: a rating entity and a visit
 * entity. Each function picks appointment or class variants from the visit type and carries over
 * the location id, name, staff bio and ids. Anything the UI model lacks is filled with zeros,
 * empty strings, LocalDate extremes or the system default zone. The two functions share no state
 * and can be called in any order.
 */
@file:JvmName("ReviewEntityMapper")

package presentation.mapper

import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.home.presentation.VisitUiModel
import com.weldaza.fma.feature.profile.presentation.VisitRatingState
import com.mindbodyonline.domain.ProgramType
import app.entity.Address
import app.entity.AppointmentDetailsEntity
import app.entity.BookingItem
import app.entity.WaitlistStatus
import app.entity.CancellabilityStatus
import app.entity.ClassDate
import app.entity.ClassVisitDetailsEntity
import app.entity.ContentFormat
import app.entity.LocationEntity
import app.entity.RatingEntity
import app.entity.ReviewResponseState
import app.entity.StaffAssignment
import app.entity.StaffEntity
import app.entity.UserEntity
import app.entity.VisitEntity
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import user.UserRole

// Builds a review entity for this visit with placeholder location, staff and user data.
fun VisitUiModel.toReviewEntity(): RatingEntity {
    // Only APPOINTMENT maps to the appointment review type, so any other visit type, ENROLLMENT
    // included, becomes CLASS.
    val reviewType = if (type == VisitType.APPOINTMENT) ReviewTypeEntity.APPOINTMENT else ReviewTypeEntity.CLASS
    // Missing review fields default to 0, 0 and the empty string, so a visit with no review yet
    // yields id 0, rating 0 and empty text.
    val ratingId = reviewId ?: 0L
    val ratingValue = rating ?: 0
    val ratingBody = body ?: ""
    val ratingResponse = ReviewResponseState.NoResponse
    val title = name
    // The created date is the moment of mapping, not when the review was written.
    val ratingTimestamp = Date()
    // The location id is narrowed with toInt() to fit LocationEntity's first argument.
    val locationId = masterLocationId.toInt()
    // visitId takes the visit's own id for appointments but programId for classes, so the two
    // types look up different ids.
    return RatingEntity(
        id = ratingId,
        rating = ratingValue,
        reviewType = reviewType,
        text = ratingBody,
        responseState = ratingResponse,
        createdDate = ratingTimestamp,
        upVotes = 0,
        downVotes = 0,
        locationInfo = LocationEntity(locationId, 0, 0L, "", Address("", "", "", "", ""), "", "", ZoneId.systemDefault()),
        staffInfo = StaffEntity(0L, "", "", "", staffBio ?: "", false),
        connectUserInfo = UserEntity(
            userRole = UserRole.default(),
            userId = "",
            authUserId = "",
            emailAddress = "",
            userType = "",
            firstName = "",
            lastName = "",
            displayName = "",
            timeZone = "",
            legacyToken = "",
            isVerified = false,
            legacyCookiesJson = "",
            imageUrl = "",
            identityUserId = IdentityUserId.empty(),
            connectCards = emptyList(),
            birthDate = LocalDate.MAX
        ),
        visitId = if (type == VisitType.APPOINTMENT) id else programId,
        visitName = title,
    )
}

// Builds a visit entity for this visit with placeholder date, location and details.
fun VisitUiModel.toProgramEntity(): VisitEntity {
    // As with the review type, only APPOINTMENT maps to the appointment program type, and
    // ENROLLMENT becomes CLASS.
    val programType = if (type == VisitType.APPOINTMENT) ProgramType.APPOINTMENT else ProgramType.CLASS
    val title = name
    // A date-only LocalDate.MIN value stands for no known time, so formatOptionalDate and
    // formatOptionalTime would give empty strings for it.
    val dateOnly = ClassDate.DateOnly(LocalDate.MIN)
    val location = LocationEntity(masterLocationId.toInt(), 0, 0L, "", Address("", "", "", "", ""), "", "", ZoneId.systemDefault())
    // Staff is always Named, even if the visit had no staff, and only the bio survives from the UI
    // model.
    val staffAssignment = StaffAssignment.Named(StaffEntity(0L, "", "", "", staffBio ?: "", false))
    // Both branches put the visit id second and mark it LateCancellable; the class branch also
    // fixes NoWaitlist and the in-person format.
    val visitDetails: BookingItem = if (type == VisitType.APPOINTMENT) {
        BookingItem.Appointment(
            appointmentDetails = AppointmentDetailsEntity(
                0,
                id,
                CancellabilityStatus.LateCancellable,
                ""
            )
        )
    } else {
        BookingItem.Class(
            classDetails = ClassVisitDetailsEntity(
                0L,
                id,
                true,
                false,
                WaitlistStatus.NoWaitlist,
                0,
                0f,
                CancellabilityStatus.LateCancellable,
                ContentFormat.InPersonFormat
            )
        )
    }

    // siteVisitId takes programId for both types, while the details hold id, and ratingState
    // starts Empty whatever review the UI model has.
    return VisitEntity(
        programType = programType,
        name = title,
        description = "",
        siteVisitId = programId,
        dateTime = dateOnly,
        location = location,
        staffState = staffAssignment,
        maskStaff = false,
        details = visitDetails,
        ratingState = VisitRatingState.Empty
    )
}
