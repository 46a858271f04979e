/*
 * Adapts a stored class entity to the shapes other layers use: a typed-id configuration, an SDK
 * class object and a calendar event, plus a payment-aware rewrite of its booking state. The
 * functions are independent extensions with no shared state or required call order. The two
 * date-handling ones both branch on whether the class has only a date or a start and an end time.
 */
package app.mapper

import app.address.toDisplayString
import app.calendar.CalendarEvent
import app.date.toTimeZoneId
import app.entity.BookingStatus
import app.entity.ClassDate
import app.entity.ClassEntity
import app.entity.ContentFormat
import app.entity.StaffAssignment
import com.weldaza.fma.core.data.remote.model.Status
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import com.weldaza.fma.feature.profile.presentation.mapper.toStaff
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.domain.Enrollment
import com.mindbodyonline.domain.FavoriteClass
import com.mindbodyonline.domain.Location
import com.mindbodyonline.syrenix.domain.ClassId
import com.mindbodyonline.syrenix.domain.ClassLocation
import com.mindbodyonline.syrenix.domain.LocationId
import com.mindbodyonline.syrenix.domain.SiteId
import com.mindbodyonline.syrenix.ui.param.ClassConfiguration
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Converts the persisted [ClassEntity] into a
 * [ClassConfiguration], wrapping the entity ids in the typed id classes.
 */
internal fun ClassEntity.toClassConfiguration(canWaitlist: Boolean, readOnly: Boolean): ClassConfiguration = ClassConfiguration(
    ClassId(this.id.toString()),
    ClassLocation(
        LocationId(this.location.siteLocationId.toString()),
        SiteId(this.location.siteId.toString()),
    ),
    canWaitlist,
    readOnly,
)

/**
 * Converts a [ClassEntity] into a [ClassTypeObject]: an [Enrollment] when
 * [isEnrollment] is `true`, otherwise a [FavoriteClass].
 */
internal fun ClassEntity.toClassTypeObject(isEnrollment: Boolean): ClassTypeObject {
    // Both subtypes are filled through the shared ClassTypeObject properties, so every step below
    // applies to either one.
    val classType: ClassTypeObject = if (isEnrollment) Enrollment() else FavoriteClass()

    // The SDK ids are Int while the entity ids are Long.
    classType.id = id.toInt()
    // Long.toInt keeps only the low 32 bits, so any id above Int.MAX_VALUE arrives changed.
    classType.programId = programId.toInt()
    classType.classTypeId = classTypeId.toInt()
    classType.classDescriptionId = classDescriptionId.toInt()
    classType.name = name

    when (val dt = this.dateTime) {
        is ClassDate.DateOnly -> {
            classType.dateString = dt.date.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
            // A date-only class has no times, so both time strings are set to null.
            classType.startTimeString = null
            classType.endTimeString = null
        }
        is ClassDate.TimeRange -> {
            // Only the start's date is kept, so a range that crosses midnight still shows the
            // start date.
            classType.dateString = dt.start.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
            // ISO_LOCAL_TIME always prints seconds, so 9:30 becomes "09:30:00", and it adds a
            // fraction only for nonzero nanoseconds. The zone is dropped, leaving the wall-clock
            // time.
            classType.startTimeString = dt.start.format(DateTimeFormatter.ISO_LOCAL_TIME)
            classType.endTimeString = dt.end.format(DateTimeFormatter.ISO_LOCAL_TIME)
        }
    }

    // Any other instructor state leaves staff and substitute untouched.
    when (val assignment = this.instructor) {
        is StaffAssignment.Named -> {
            classType.staff = assignment.staff.toStaff()
            classType.substitute = false
        }
        is StaffAssignment.Substitute -> {
            classType.staff = assignment.staff.toStaff()
            // Same staff mapping as the named case; only the substitute flag differs.
            classType.substitute = true
        }
        else -> Unit
    }

    // A new SDK Location that holds only the studio name and time zone; its other properties keep
    // their constructor defaults.
    val classLocation = Location()
    classLocation.studioName = this.location.locationName
    classLocation.timezoneId = this.location.timeZoneId.id
    classType.location = classLocation

    // Status is built from fixed arguments, not from the entity.
    classType.status = Status(0, "")
    classType.originalBookabilityStatusId = this.originalBookabilityStatusId

    // contentFormats takes an array; the entity has a single content format.
    classType.contentFormats = arrayOf(this.contentFormat.toString())

    return classType
}

internal fun ClassEntity.toCalendarEvent(userFirstName: String?): CalendarEvent {
    // Date-only classes start at midnight UTC on that date; timed classes keep their start in its
    // own zone.
    val startTime = this.dateTime.let { dateTime ->
        when (dateTime) {
            is ClassDate.DateOnly -> dateTime.date.atStartOfDay(ZoneOffset.UTC)
            is ClassDate.TimeRange -> dateTime.start
        }
    }
    // A date-only event ends at its start instant, so it has zero length, and isAllDay below marks
    // it as all-day instead.
    val endTime = this.dateTime.let { dateTime ->
        when (dateTime) {
            is ClassDate.DateOnly -> startTime
            is ClassDate.TimeRange -> dateTime.end
        }
    }
    // Non-livestream formats and a null link both give an empty description.
    val liveStreamContent = (contentFormat as? ContentFormat.LivestreamFormat)?.livestreamLink.orEmpty()
    return CalendarEvent(
        title = buildString {
            append(name)
            // Only null is skipped. A class named Yoga with first name A gives "Yoga - A", and an
            // empty first name gives "Yoga - ".
            userFirstName?.let { firstName -> append(" - $firstName") }
        },
        description = liveStreamContent,
        location = this.location.address.toDisplayString(),
        isAllDay = this.dateTime is ClassDate.DateOnly,
        startTimeMillis = startTime.toInstant().toEpochMilli(),
        endTimeMillis = endTime.toInstant().toEpochMilli(),
        timeZone = startTime.toTimeZoneId(),
    )
}

/**
 * Each entity is mapped with the same first name, and list order is kept.
 */
internal fun List<ClassEntity>.toCalendarEvents(userFirstName: String?): List<CalendarEvent> =
    this.map { it.toCalendarEvent(userFirstName) }

/**
 * Returns a copy whose [bookabilityState] reflects [classPaymentStatus]. States
 * that are not waiting on a payment status are returned unchanged.
 */
internal fun ClassEntity.withPaymentStatus(classPaymentStatus: ClassPaymentStatusType): ClassEntity = when (bookabilityState) {
    is BookingStatus.BookAwaitingPayment -> {
        // bookabilityState is smart-cast here, which exposes value. For example, UNPAID turns
        // BookAwaitingPayment into Book carrying that same value.
        val newBookingStatus = when (classPaymentStatus) {
            ClassPaymentStatusType.HAS_PAYMENT_METHOD,
            ClassPaymentStatusType.FREE,
            ClassPaymentStatusType.UNPAID -> BookingStatus.Book(finalDetail = bookabilityState.value)

            ClassPaymentStatusType.REQUIRES_PAYMENT -> BookingStatus.BookRequiresPayment(finalDetail = bookabilityState.value)

            else -> BookingStatus.Unavailable(bookabilityState.value)
        }
        // copy leaves this entity unchanged and returns the updated one.
        copy(bookabilityState = newBookingStatus)
    }

    // This state has no value to carry, so its fallback uses a fixed Unavailable detail.
    BookingStatus.WaitlistAwaitingPayment -> {
        val newWaitlistStatus = when (classPaymentStatus) {
            ClassPaymentStatusType.HAS_PAYMENT_METHOD,
            ClassPaymentStatusType.FREE,
            ClassPaymentStatusType.UNPAID -> BookingStatus.WaitlistingState

            ClassPaymentStatusType.REQUIRES_PAYMENT -> BookingStatus.WaitlistRequiresPayment

            else -> BookingStatus.Unavailable(0)
        }
        copy(bookabilityState = newWaitlistStatus)
    }

    else -> this
}
