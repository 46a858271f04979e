package v4

/** A booked visit as the reservation API names it: the visit and its master location. */
data class ReservationSummary(val visitId: Long, val locationId: String)

/** A class reservation (or waitlist entry) at a master location. */
data class ReservationDetail(val locationId: String, val classId: Long, val isWaitListReservation: Boolean = false)
