/*
 * Converts remote AppointmentDetails into an AppointmentDetailsEntity, using 0 for a missing
 * visitDataId, an empty string for missing notes, and one status for the three cancellability
 * checks.
 */
package app.mapper

import app.entity.AppointmentDetailsEntity
import app.entity.CancellabilityStatus
import com.weldaza.fma.core.data.remote.model.AppointmentDetails

/**
 * Maps on [AppointmentDetails] from Data to [AppointmentDetailsEntity] in UI.
 */
fun AppointmentDetails.toAppointmentBooking() = AppointmentDetailsEntity(
    appointmentTypeId = appointmentTypeId,
    visitDataId = visitDataId ?: 0,
    cancellabilityStatus = when {
        // The first check that passes wins, and if none pass the status falls back to Cancellable.
        isEarlyCancellable() -> CancellabilityStatus.Cancellable
        isLateCancellable() -> CancellabilityStatus.LateCancellable
        isNotCancellable() -> CancellabilityStatus.NonCancellable
        else -> CancellabilityStatus.Cancellable
    },
    notes = notes ?: ""
)
