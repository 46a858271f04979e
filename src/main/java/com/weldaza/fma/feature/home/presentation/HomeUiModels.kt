package com.weldaza.fma.feature.home.presentation

import app.entity.ClassDate
import app.entity.ContentFormat
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState

/** The kind of visit a home card shows. */
enum class VisitType { APPOINTMENT, CLASS, ENROLLMENT }

/** Where the member's reservation of a next visit stands. */
sealed class PresentationState {
    /**
     * Idle, Cancelled, Loading and Unknown carry no data, so each is a single object compared by
     * identity.
     */
    object Idle : PresentationState()
    object Cancelled : PresentationState()
    object Loading : PresentationState()
    object Unknown : PresentationState()
    /**
     * The only state with data: the waitlist entry's id and the member's position on that
     * waitlist.
     */
    data class Waitlisted(val waitlistId: Long, val position: Int) : PresentationState()
}

/** The member's spot in the room: none, or area, row and number. */
sealed class SpotUiState {
    object Idle : SpotUiState()
    /**
     * Area, row and number are kept as the strings shown. isConfirmed is held apart from the spot
     * itself.
     */
    data class Reserved(val area: String, val row: String, val number: String, val isConfirmed: Boolean) : SpotUiState()
}

/**
 * The card of a past visit, to review: staffBio holds the staff text the card shows, subtitle the
 * time and its range (or the date and "time TBD").
 */
data class VisitUiModel(
    val id: Long,
    val type: VisitType,
    val masterLocationId: Long,
    val programId: Long,
    val staffBio: String?,
    val name: String,
    val subtitle: String,
    val reviewId: Long?,
    val rating: Int?,
    val body: String?,
    val spot: SpotUiState,
    val visitNumber: Long,
    val dateText: String,
    val timeText: String,
)

/** The card of the next visit. */
data class VisitSummaryUiModel(
    val id: Long,
    val type: VisitType,
    val visitId: Long,
    val contentFormat: ContentFormat,
    val name: String,
    val dateTime: ClassDate,
    val siteLocationId: Long,
    val staffName: String?,
    val presentationState: PresentationState,
    val cancellation: VisitCancellationState,
    val spot: SpotUiState,
)
