/*
 * Carries display strings for one upcoming visit row, including waitlist position, a
 * substitute-staff flag, an optional spot reservation and two button states typed as ButtonState
 * through the ActionButtonState alias.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.presentation.ButtonState as ActionButtonState

data class UpcomingVisitView(
    val startDate: String,
    val startTime: String,
    val timeZone: String,
    val timeZoneName: String,
    val duration: String,
    val durationDescription: String,
    val waitlistPosition: String,
    val className: String,
    val staffName: String,
    val substituteStaff: Boolean,
    val locationName: String,
    val spotReservationView: SpotReservationView?,
    val primaryActionButtonState: ActionButtonState,
    val secondaryActionButton: ActionButtonState
)
