/*
 * One parcelable type holds either a class visit or an appointment; because it is sealed, a when
 * over it can be exhaustive.
 */
package app.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class BookingItem : Parcelable {
    @Parcelize
    data class Class(val classDetails: ClassVisitDetailsEntity): BookingItem()

    @Parcelize
    data class Appointment(val appointmentDetails: AppointmentDetailsEntity): BookingItem()
}
