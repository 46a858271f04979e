/*
 * Parcelable record of one appointment's type id, visit id, cancellation status and notes.
 */
package app.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppointmentDetailsEntity(
    val appointmentTypeId: Int,
    val visitDataId: Long,
    val cancellabilityStatus: CancellabilityStatus,
    val notes: String
) : Parcelable
