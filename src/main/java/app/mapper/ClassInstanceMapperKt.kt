/*
 * Turns a ClassInstanceModuleData response into a HomeClassEntity. toClassInstance copies plain
 * fields with empty or zero defaults and hands content format, date and bookability to the helpers
 * below. A missing classInstanceId, or a date that cannot be parsed, throws IllegalStateException
 * through error().
 */
package app.mapper

import app.entity.BookabilityStatus
import app.entity.ClassDate
import app.entity.ContentFormat
import app.entity.HomeClassEntity
import app.entity.StaffAssignment
import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData
import com.weldaza.fma.feature.common.text.StringUtils
import com.mindbodyonline.domain.ProgramType
import java.time.format.DateTimeFormatter

internal fun ClassInstanceModuleData.toContentFormat(): ContentFormat {
    // The checks run in order, so a list with both InPerson and a livestream entry maps to
    // InPersonFormat. Any other non-null value, even one with neither entry, becomes
    // LivestreamFormat, with an empty link if none is given.
    return contentFormats?.let {
        when {
            it.contains("InPerson") -> ContentFormat.InPersonFormat
            it.contains("Livestream:Mindbody") -> ContentFormat.MindbodyLivestreamFormat(livestreamMeetingLink ?: "")
            else -> ContentFormat.LivestreamFormat(livestreamMeetingLink ?: "")
        }
    } ?: ContentFormat.InPersonFormat // default fallback
}

internal fun ClassInstanceModuleData.toClassInstance(): HomeClassEntity {
    // Null or unknown programType strings map to OTHER, and a null staff becomes Unassigned.
    return HomeClassEntity(
        classInstanceId = classInstanceId ?: error("classInstanceId is required"),
        contentFormat = toContentFormat(),
        programType = when (programType) {
            "class" -> ProgramType.CLASS
            "enrollment" -> ProgramType.ENROLLMENT
            else -> ProgramType.OTHER
        },
        bookabilityStatus = toBookability(),
        name = name ?: "",
        date = toClassDate(),
        durationInMinutes = durationInMinutes ?: 0,
        location = location.toHomeLocation(),
        staff = staff?.let { StaffAssignment.Named(it.toStaffMember()) }
            ?: StaffAssignment.Unassigned
    )
}

// A zero duration is treated like a missing start time: the class only has a date
private fun ClassInstanceModuleData.toClassDate(): ClassDate {
    // For example, startTime 09:00 with 45 minutes gives a TimeRange from 09:00 to 09:45 in the
    // location's time zone.
    return if (startTime != null && durationInMinutes != null && durationInMinutes != 0) {
        val start = StringUtils.toZonedDateTime(
            "${date}T${startTime}",
            DateTimeFormatter.ISO_LOCAL_DATE_TIME,
            location?.timeZoneId
        ) ?: error("date, startTime or timeZoneId is invalid")
        ClassDate.TimeRange(start = start, end = start.plusMinutes(durationInMinutes.toLong()))
    } else {
        ClassDate.DateOnly(
            date = date?.let { StringUtils.toLocalDate(it, DateTimeFormatter.ISO_DATE) } ?: error("date is invalid")
        )
    }
}

private fun ClassInstanceModuleData?.toBookability(): BookabilityStatus {
    // A null receiver or a null status gives Unavailable before any id is checked.
    val status = this?.bookabilityStatus ?: return BookabilityStatus.Unavailable

    return when (status.id) {
        2, 16 -> BookabilityStatus.Open
        12, 14 -> BookabilityStatus.Open // TODO: Determine which states are valid for bookable
        // Status 13 needs waitlisting data; without it the class is Unavailable rather than
        // Closed.
        13 -> waitlisting?.let { BookabilityStatus.Waitlisted(it.id, it.position) }
            ?: BookabilityStatus.Unavailable

        else -> BookabilityStatus.Closed
    }
}
