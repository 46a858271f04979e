/*
 * Builds a visit entity from a remote visit. It resolves the program type from its string,
 * defaults the name, description and id, and derives the visit date. It also requires a location
 * and exactly one usable booking detail. The rating always starts at Initial.
 */
package mapping

import com.weldaza.fma.core.data.remote.model.Visit
import com.weldaza.fma.feature.common.text.StringUtils
import com.weldaza.fma.feature.profile.presentation.VisitRatingState
import com.mindbodyonline.domain.ProgramType
import app.entity.BookingItem
import app.entity.ClassDate
import app.entity.StaffAssignment
import app.entity.VisitEntity
import app.mapper.toAppointmentBooking
import app.mapper.toClassVisit
import app.mapper.toStaffMember
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun Visit.toVisitModel(): VisitEntity {
    val programType = ProgramType.fromString(this.programTypeValue)

    val name = this.name ?: ""
    val description = this.description ?: ""
    val siteVisitId = this.siteVisitId ?: 0L


    // Equal start and end times mark a date-only visit, and this includes both times being null.
    // The date is then parsed as an ISO date and falls back to LocalDate.MIN.
    val classDate = if (this.startTimeValue == this.endTimeValue) {
        // DateOnly
        val dateOnly = this.dateValue
            ?.let { StringUtils.toLocalDate(it, DateTimeFormatter.ISO_DATE) }
            ?: LocalDate.MIN
        ClassDate.DateOnly(dateOnly)
    } else {
        // TimeRange
        val startInstant = StringUtils.toZonedDateTime(
            this.dateValue + "T" + this.startTimeValue,
            DateTimeFormatter.ISO_LOCAL_DATE_TIME,
            this.location?.timeZoneId
        ) ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault())
        val endInstant = StringUtils.toZonedDateTime(
            this.dateValue + "T" + this.endTimeValue,
            DateTimeFormatter.ISO_LOCAL_DATE_TIME,
            this.location?.timeZoneId
        ) ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault())
        ClassDate.TimeRange(
            start = startInstant,
            end = endInstant
        )
    }

    // A visit without a location cannot be mapped and throws.
    val location = this.location?.toSiteLocation() ?: throw IllegalStateException()

    // A missing staff member becomes Unassigned rather than null.
    val staff = this.staff
        ?.let{ StaffAssignment.Named(it.toStaffMember())} ?: StaffAssignment.Unassigned

    val maskStaff = this.maskStaff ?: false

    // Class details win when both are present. With neither present, the appointment branch throws
    // IllegalStateException.
    val booking = this.classVisitDetails
        ?.let { BookingItem.Class(it.toClassVisit()) }
        ?: BookingItem.Appointment((this.appointmentDetails?: throw IllegalStateException())
            .toAppointmentBooking())

    return VisitEntity(
        programType=programType,
        name=name,
        description=description,
        siteVisitId= siteVisitId,
        dateTime = classDate,
        location = location,
        staffState = staff,
        maskStaff = maskStaff,
        details = booking,
        ratingState = VisitRatingState.Initial
    )
}
