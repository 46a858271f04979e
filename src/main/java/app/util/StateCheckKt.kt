package app.util

import app.entity.BookingItem
import app.entity.BookingStatus2
import app.entity.VisitEntity

/**
 * Throws IllegalStateException unless details is a ClassItem; true only for Waitlist.
 */
fun VisitEntity.isTerminal(): Boolean {
    val classItem = this.details as? BookingItem.Class ?: throw IllegalStateException()
    return classItem.classDetails.waitlisting is BookingStatus2.Waitlist
}
