/*
 * Maps each HomeModuleData variant from the remote layer to its HomeVisit counterpart, and
 * toHomeVisit picks the mapper by type. The visit mappers require visitId and scheduleInstance:
 * checkNotNull throws IllegalStateException when either is missing. List and text fields fall back
 * to empty values instead. Status strings are matched exactly, and anything unrecognised lands in
 * an else branch.
 */
package app.mapper

import app.entity.HomeVisit
import app.entity.HomeVisit.AppointmentSummaryData
import app.entity.HomeVisit.AppointmentVisitData
import app.entity.HomeVisit.ClassSummaryData
import app.entity.HomeVisit.ClassVisitData
import app.entity.HomeVisit.NewVideosData
import app.entity.HomeVisit.NoUpcomingVisitData
import app.entity.HomeVisit.UnknownVisitData
import app.entity.HomeVisit.UpcomingClassesData
import app.entity.HomeVisit.WelcomeMessageData
import com.weldaza.fma.core.data.remote.model.HomeModuleData
import app.entity.PickerState
import app.entity.ViewState
import app.entity.ReservationStatus

/**
 * The review is optional and is mapped only when present. A null scheduleInstance and a null
 * result from toAppointmentInstance both fail the same check.
 */
internal fun HomeModuleData.LastAppointmentVisit.toLastAppointmentVisit(): AppointmentVisitData {
    return AppointmentVisitData(
        id = checkNotNull(visitId) { "visitId is required" },
        review = review?.toReviewEntity(),
        visit = checkNotNull(scheduleInstance?.toAppointmentInstance()) { "scheduleInstance is required" }
    )
}

/**
 * Same rules as the appointment version, with the instance converted by toClassInstance.
 */
internal fun HomeModuleData.LastClassVisit.toLastClassVisit(): ClassVisitData {
    return ClassVisitData(
        id = checkNotNull(visitId) { "visitId is required" },
        review = review?.toReviewEntity(),
        visit = checkNotNull(scheduleInstance?.toClassInstance()) { "scheduleInstance is required" }
    )
}

internal fun HomeModuleData.NewVideos.toNewVideos(): NewVideosData = NewVideosData(
    videos = videos?.map { it.toVideoModule() } ?: emptyList()
)

/**
 * An enrollmentStatus of "Booked" gives PickerIdle, "Confirmed" gives PickerLoading, and any other
 * value gives PickerEmpty. The cancellabilityStatus values Early, Late and Not cancellable map to
 * ViewInitial, ViewLoading and ViewContent, and anything else maps to ViewError.
 */
internal fun HomeModuleData.NextAppointmentVisit.toNextAppointmentVisit(): AppointmentSummaryData {
    return AppointmentSummaryData(
        id = checkNotNull(visitId) { "visitId is required" },
        pickerState = when (enrollmentStatus) {
            "Booked" -> PickerState.PickerIdle
            "Confirmed" -> PickerState.PickerLoading
            else -> PickerState.PickerEmpty
        },
        cancellabilityState = when (cancellabilityStatus) {
            "EarlyCancellable" -> ViewState.ViewInitial
            "LateCancellable" -> ViewState.ViewLoading
            "NotCancellable" -> ViewState.ViewContent
            else -> ViewState.ViewError
        },
        visit = checkNotNull(scheduleInstance?.toAppointmentInstance()) { "scheduleInstance is required" }
    )
}

/**
 * "Booked" and "SignedIn" both count as Confirmed, and unknown statuses become Pending.
 * Cancellability follows the same table as the appointment summary.
 */
internal fun HomeModuleData.NextClassVisit.toNextClassVisit(): ClassSummaryData {
    return ClassSummaryData(
        id = checkNotNull(visitId) { "visitId is required" },
        reservationStatus = when (enrollmentStatus) {
            "Booked" -> ReservationStatus.Confirmed
            "SignedIn" -> ReservationStatus.Confirmed
            "Waitlisted" -> {
                // A waitlisted visit must carry waitlisting data. A missing scheduleInstance or
                // waitlisting therefore throws here, before the visit itself is checked.
                val waitlisting = checkNotNull(scheduleInstance?.waitlisting) { "waitlisting is required" }
                ReservationStatus.Waitlisted(
                    waitlistId = waitlisting.id,
                    waitlistPosition = waitlisting.position,
                )
            }

            else -> ReservationStatus.Pending
        },
        classCancellabilityState = when (cancellabilityStatus) {
            "EarlyCancellable" -> ViewState.ViewInitial
            "LateCancellable" -> ViewState.ViewLoading
            "NotCancellable" -> ViewState.ViewContent
            else -> ViewState.ViewError
        },
        visit = checkNotNull(scheduleInstance?.toClassInstance()) { "scheduleInstance is required" }
    )
}

internal fun HomeModuleData.NoUpcomingVisit.toNoUpcomingVisit(): NoUpcomingVisitData = NoUpcomingVisitData

internal fun HomeModuleData.Unknown.toUnknownVisit(): UnknownVisitData = UnknownVisitData

/**
 * A missing hasMoreClasses reads as false, and a missing list reads as empty.
 */
internal fun HomeModuleData.UpcomingClasses.toUpcomingClasses(): UpcomingClassesData {
    return UpcomingClassesData(
        hasMoreClasses = hasMoreClasses ?: false,
        classes = classes?.map { it.toClassInstance() } ?: emptyList()
    )
}

/**
 * A null title or body becomes an empty string.
 */
internal fun HomeModuleData.WelcomeMessage.toWelcomeMessage(): WelcomeMessageData = WelcomeMessageData(
    title = title ?: "",
    body = body ?: ""
)

/**
 * Unknown is matched by equality rather than by type, so it is a single instance; every other
 * branch delegates to the matching mapper above.
 */
internal fun HomeModuleData.toHomeVisit(): HomeVisit = when (this) {
    is HomeModuleData.WelcomeMessage -> toWelcomeMessage()
    is HomeModuleData.NextClassVisit -> toNextClassVisit()
    is HomeModuleData.NextAppointmentVisit -> toNextAppointmentVisit()
    is HomeModuleData.UpcomingClasses -> toUpcomingClasses()
    is HomeModuleData.LastClassVisit -> toLastClassVisit()
    is HomeModuleData.LastAppointmentVisit -> toLastAppointmentVisit()
    is HomeModuleData.NewVideos -> toNewVideos()
    is HomeModuleData.NoUpcomingVisit -> toNoUpcomingVisit()
    HomeModuleData.Unknown -> HomeModuleData.Unknown.toUnknownVisit()
}
