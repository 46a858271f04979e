/*
 * Carries display strings and state for one past visit row: schedule, duration, class, staff,
 * location, spot reservation, action button, rating and metrics values.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.presentation.ButtonState as ActionButtonState
import metrics.VisitMetricsEntity

/**
 * spotReservationView and visitMetricsEntity are nullable, so a row can be built without a spot or
 * metrics.
 */
data class PreviousVisitView(
    val startDate: String,
    val startTime: String,
    val timeZone: String,
    val timeZoneName: String,
    val duration: String,
    val durationDescription: String,
    val className: String,
    val staffName: String,
    val locationName: String,
    val spotReservationView: SpotReservationView?,
    val actionButtonState: ActionButtonState,
    val ratingState: VisitRatingState,
    val displayDurationInMinutes: String,
    val metricsDisplayDate: String,
    val metricsDisplayTimeWithZone: String,
    val siteId: Long,
    val visitMetricsEntity: VisitMetricsEntity?
)
