/*
 * Builds v4 reservation summary and detail requests from a booked visit, sending the visit's
 * master location id as a string.
 */
package app.mapper

import app.entity.BookingItem
import app.entity.WaitlistStatus
import app.entity.VisitEntity
import v4.ReservationDetail
import v4.ReservationSummary

internal fun VisitEntity.toReservationSummary(): ReservationSummary {
    return ReservationSummary(
        visitId = siteVisitId,
        locationId = location.masterLocationId.toString()
    )
}

internal fun VisitEntity.toReservationDetail(): ReservationDetail {
    // Only class bookings are accepted; any other details type throws IllegalStateException
    // without a message.
    val classItem = details as? BookingItem.Class ?: throw IllegalStateException()
    // Without a waitlist, the visit's siteVisitId is sent as classId. A waitlisted visit sends the
    // waitlist entry's id and sets isWaitListReservation. Any other status throws.
    return when (val status = classItem.classDetails.waitlisting) {
        is WaitlistStatus.NoWaitlist -> {
            ReservationDetail(
                locationId = location.masterLocationId.toString(),
                classId = siteVisitId
            )
        }

        is WaitlistStatus.Waitlist -> {
            ReservationDetail(
                locationId = location.masterLocationId.toString(),
                classId = status.entity.id,
                isWaitListReservation = true
            )
        }

        else -> throw IllegalStateException()
    }
}
