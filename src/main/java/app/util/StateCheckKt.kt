/*
 * Tells whether a class booking visit is on the waitlist.
 */
package app.util

import app.entity.BookingItem
import app.entity.WaitlistStatus
import app.entity.VisitEntity

fun VisitEntity.isWaitlisted(): Boolean {
    // Any booking detail that is not a class throws IllegalStateException instead of returning
    // false.
    val classItem = this.details as? BookingItem.Class ?: throw IllegalStateException()
    return classItem.classDetails.waitlisting is WaitlistStatus.Waitlist
}
