/*
 * Converts a ClassTypeObject into a ClassEntity. toClassSession hands each derived field to its
 * own extension: content format, room, date, staff assignment and booking status. Those extensions
 * can also be called on their own. Booking status comes from an ordered chain of checks in which
 * the first match wins. So cancelled, waitlisted and booked states take precedence over every
 * bookability state.
 */
package app.mapper

import app.entity.BookingStatus
import app.entity.ClassDate
import app.entity.ClassEntity
import app.entity.ClassRoom
import app.entity.ContentFormat
import app.entity.StaffAssignment
import com.mindbodyonline.domain.ClassTypeObject

/**
 * Map in the [ClassTypeObject] model to our [ClassEntity] model.
 *
 * @see ClassEntity
 * @see ClassTypeObject
 */
fun ClassTypeObject.toClassSession(): ClassEntity {

    return ClassEntity(
        id = id.toLong(),
        programId = programId.toLong(),
        classTypeId = classTypeId.toLong(),
        classDescriptionId = classDescriptionId.toLong(),
        name = name,
        description = description ?: "",
        capacity = capacity,
        location = location.toLocationModel(),
        dateTime = toClassDate(),
        resource = toClassRoom(),
        instructor = toStaffAssignment(),
        bookabilityState = toBookingStatus(),
        originalBookabilityStatusId = status.id,
        contentFormat = toContentFormat(),
        prerequisiteNotes = prerequisiteNotes ?: ""
    )
}

fun ClassTypeObject.toContentFormat(): ContentFormat {
    // A null contentFormats means in person. Otherwise the link comes from the first visit, or is
    // an empty string when there are no visits.
    contentFormats?.let {
        return when {
            isInPerson() -> ContentFormat.InPersonFormat
            isMindbodyLivestream() -> ContentFormat.MindbodyLivestreamFormat(
                livestreamLink = visits?.firstOrNull()?.livestreamLink ?: ""
            )
            else -> ContentFormat.LivestreamFormat(
                livestreamLink = visits?.firstOrNull()?.livestreamLink ?: ""
            )
        }
    }
    return ContentFormat.InPersonFormat
}

fun ClassTypeObject.toClassRoom(): ClassRoom {
    return when (room) {
        null -> ClassRoom.NoRoom
        else -> ClassRoom.Named("${room?.name}")
    }
}

fun ClassTypeObject.toClassDate(): ClassDate {
    // Equal start and end time strings mean there is no time span, so only the start date is kept.
    return if (startTimeString == endTimeString) {
        ClassDate.DateOnly(date = startDateTime.toLocalDate())
    } else {
        ClassDate.TimeRange(
            start = startDateTime,
            end = endDateTime
        )
    }
}

fun ClassTypeObject.toStaffAssignment(): StaffAssignment {
    val staff = staff
    return when {
        // A masked staff member is handled the same as no staff, so their details never reach the
        // entity.
        staff == null || staff.isMasked -> StaffAssignment.Unassigned
        substitute -> StaffAssignment.Substitute(staff.toStaffMember())
        else -> StaffAssignment.Named(staff.toStaffMember())
    }
}

fun ClassTypeObject.toBookingStatus(): BookingStatus {
    return when {
        isCancelled() -> BookingStatus.Cancelled
        onTheWaitlist() -> BookingStatus.WaitlistedState(
            waitlistId = waitlistID,
            waitlistPosition = waitlistPosition.toInt()
        )
        // A booked class must have at least one visit. A null visits list throws
        // NullPointerException and an empty list throws IndexOutOfBoundsException.
        isBooked() -> BookingStatus.BookedState(
            visitId = visits!![0].siteVisitId,
            late = isSignedIn()
        )
        isWaitlistable() && requiresPayment() -> BookingStatus.PayToWaitlist
        isWaitlistableWithoutPayment() -> BookingStatus.WaitlistingState
        // spotsRemaining is capacity minus numberRegistered, so capacity 20 with 17 registered
        // gives 3. The paid variants are checked before the unpaid ones.
        isBookable() && requiresPayment() -> BookingStatus.PaidBookable(
            spotsRemaining = capacity - numberRegistered
        )
        isBookableWithoutPayment() -> BookingStatus.Bookable(
            spotsRemaining = capacity - numberRegistered
        )
        isFull() -> BookingStatus.Full(
            spotsRemaining = capacity - numberRegistered
        )
        isBookedAtThisTime() -> BookingStatus.BookedAtThisTime(
            spotsRemaining = capacity - numberRegistered
        )
        isOverlappingWaitlist() -> BookingStatus.OverlappingWaitlist(
            spotsRemaining = capacity - numberRegistered
        )
        isOutsideWindow() -> BookingStatus.OutsideWindow(
            spotsRemaining = capacity - numberRegistered
        )
        isPrereqUnmet() -> BookingStatus.PrereqUnmet(
            spotsRemaining = capacity - numberRegistered
        )
        // Cross-regional classes split on whether they can be waitlisted, and only the
        // non-waitlistable branch carries a spot count.
        isCrossRegional() -> {
            if (isWaitlistable()) {
                BookingStatus.CrossRegionalWaitlistable
            } else {
                BookingStatus.CrossRegional(
                    spotsRemaining = capacity - numberRegistered
                )
            }
        }
        else -> BookingStatus.Unavailable(spotsRemaining = capacity - numberRegistered)
    }
}
