/*
 * Converts home visit data into list and summary UI models. Visit mappers build a subtitle from
 * date and time, the staff last name, review fields and spot state. Summary mappers pass the raw
 * date and convert picker, reservation and cancellability states through the other mappers. Date
 * and time text is empty for date-only visits. Localized strings come from Application.instance,
 * so it must be set before mapping.
 */
@file:JvmName("VisitFormatter")

package presentation.mapper

import com.weldaza.fma.Application
import com.weldaza.fma.feature.home.presentation.SpotUiState
import com.weldaza.fma.feature.home.presentation.VisitSummaryUiModel
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.home.presentation.VisitUiModel
import com.weldaza.yogagalleryllc.R
import com.mindbodyonline.domain.ProgramType
import dates.DateSettings
import com.weldaza.fma.util.DateTimeUtils
import datetime.TimeZoneUtils
import app.entity.ClassDate
import app.entity.ContentFormat
import app.entity.HomeVisit
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/*
 * Visit formatting and mapping for the home feature: date and time helpers and
 * mapping of all four visit kinds (class / appointment × visit / summary) to UI models.
 */

// -- Formatting helpers ---------------------------------------------------

fun formatOptionalDate(value: ClassDate): String {
    // Date-only values give an empty string, while time ranges format only their start in the
    // default locale's medium date style.
    return when (value) {
        is ClassDate.DateOnly -> ""
        is ClassDate.TimeRange -> formatDate(value.start)
    }
}

/**
 * Uses the zone carried by the ZonedDateTime itself, not DateSettings.zone().
 */
fun formatDate(time: ZonedDateTime): String =
    time.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

fun formatOptionalTime(value: ClassDate): String {
    return when (value) {
        is ClassDate.DateOnly -> ""
        is ClassDate.TimeRange -> formatTimeWithZone(value.start)
    }
}

/**
 * Short localized time, a space, then the zone label; a null label leaves a trailing space, as in
 * "9:00 AM ".
 */
fun formatTimeWithZone(time: ZonedDateTime): String {
    val timeLabel = time.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
    val zoneLabel = TimeZoneUtils.zoneLabel(time.toLocalDateTime(), time.zone?.id)
    return "$timeLabel ${zoneLabel.orEmpty()}"
}

// -- Mapping --------------------------------------------------------------

fun toAppointmentVisit(data: HomeVisit.AppointmentVisitData): VisitUiModel {
    val name = getDisplayName(data.visit.staff)
    // Date-only visits read as the date plus the localized time-TBD text, and timed visits as the
    // start time plus formatTimeRange of that start.
    val subtitle = data.visit.date.let { dateTime ->
        when (dateTime) {
            is ClassDate.DateOnly -> DateTimeUtils.formatDate(dateTime.date, DateSettings.zone()) + " · " + Application.instance.getString(R.string.enrollment_time_tbd)
            is ClassDate.TimeRange -> DateTimeUtils.formatTime(dateTime.start, DateSettings.zone()) + " · " + DateTimeUtils.formatTimeRange(dateTime.start)
        }
    }
    val dateText = formatOptionalDate(data.visit.date)
    val timeText = formatOptionalTime(data.visit.date)
    // data.id fills both the first and twelfth positions, and appointments never show a spot, so
    // spot state is Idle.
    return VisitUiModel(
        data.id,
        VisitType.APPOINTMENT,
        data.visit.location.locationId,
        data.visit.appointmentInstanceId,
        name,
        data.visit.name,
        subtitle,
        data.review?.reviewId,
        data.review?.rating,
        data.review?.body,
        SpotUiState.Idle,
        data.id,
        dateText,
        timeText
    )
}

fun toClassVisit(data: HomeVisit.ClassVisitData): VisitUiModel {
    // Same subtitle rule as toAppointmentVisit, formatted in DateSettings.zone() rather than the
    // visit's own zone.
    val subtitle = data.visit.date.let { dateTime ->
        when (dateTime) {
            is ClassDate.DateOnly -> DateTimeUtils.formatDate(dateTime.date, DateSettings.zone()) + " · " + Application.instance.getString(R.string.enrollment_time_tbd)
            is ClassDate.TimeRange -> DateTimeUtils.formatTime(dateTime.start, DateSettings.zone()) + " · " + DateTimeUtils.formatTimeRange(dateTime.start)
        }
    }
    // Classes can carry a spot reservation, so the spot state comes from toSpotState, where a null
    // reservation gives Idle.
    val spotState = toSpotState(data.visit.spotReservation)
    val dateText = formatOptionalDate(data.visit.date)
    val timeText = formatOptionalTime(data.visit.date)
    return VisitUiModel(
        data.id,
        VisitType.CLASS,
        data.visit.location.locationId,
        data.visit.classInstanceId,
        getDisplayName(data.visit.staff),
        data.visit.name,
        subtitle,
        data.review?.reviewId,
        data.review?.rating,
        data.review?.body,
        spotState,
        data.id,
        dateText,
        timeText
    )
}

/**
 * Appointment summaries are always in-person with an Idle spot and take their presentation state
 * from the picker state.
 */
fun toAppointmentSummary(data: HomeVisit.AppointmentSummaryData): VisitSummaryUiModel {
    return VisitSummaryUiModel(
        data.id,
        VisitType.APPOINTMENT,
        data.visit.appointmentInstanceId,
        ContentFormat.InPersonFormat,
        data.visit.name,
        data.visit.date,
        data.visit.location.locationId,
        getDisplayName(data.visit.staff),
        data.pickerState.toPresentation(),
        data.cancellabilityState.toVisitCancellationState(),
        SpotUiState.Idle
    )
}

fun toClassSummary(data: HomeVisit.ClassSummaryData): VisitSummaryUiModel {
    // Only the ENROLLMENT program type gets its own visit type, and every other program type is
    // shown as CLASS.
    val visitType = if (data.visit.programType == ProgramType.ENROLLMENT) {
        VisitType.ENROLLMENT
    } else {
        VisitType.CLASS
    }
    // Unlike appointments, the presentation state comes from the reservation status, so a
    // waitlisted class carries its waitlist id and position.
    return VisitSummaryUiModel(
        data.id,
        visitType,
        data.visit.classInstanceId,
        data.visit.contentFormat,
        data.visit.name,
        data.visit.date,
        data.visit.location.locationId,
        getDisplayName(data.visit.staff),
        data.reservationStatus.toDetailedPresentation(),
        data.classCancellabilityState.toVisitCancellationState(),
        toSpotState(data.visit.spotReservation)
    )
}
