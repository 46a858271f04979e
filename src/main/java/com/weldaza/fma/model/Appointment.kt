package com.weldaza.fma.model

import java.util.Date

/**
 * A booked appointment: its session type, staff member and time.
 */
data class Appointment(
    val id: Long,
    val sessionTypeId: Long,
    val staffId: Long,
    val startDateTime: Date,
    val endDateTime: Date,
    val notes: String?,
)
