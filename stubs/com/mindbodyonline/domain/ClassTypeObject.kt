// Replacement of the maker's SDK domain model ClassTypeObject and its kinds Enrollment and
// FavoriteClass (com.mindbodyonline.domain), which no registry serves; written from their callers.
package com.mindbodyonline.domain

import com.weldaza.fma.core.data.remote.model.Status
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A class on the schedule: its ids, date ("MM/dd/yyyy") and times (ISO local time) at its
 * location, staff, room, bookability status (by name) and the member's visits and waitlist place.
 */
open class ClassTypeObject {
    var id: Int = 0
    var programId: Int = 0
    var classTypeId: Int = 0
    var classDescriptionId: Int = 0
    var name: String = ""
    var description: String? = null
    var capacity: Int = 0
    var numberRegistered: Int = 0
    var dateString: String? = null
    var startTimeString: String? = null
    var endTimeString: String? = null
    var staff: Staff? = null
    var substitute: Boolean = false
    var location: Location = Location()
    var room: Room? = null
    var status: Status = Status(0, "")
    var originalBookabilityStatusId: Int = 0
    var contentFormats: Array<String>? = null
    var visits: List<ClassVisit>? = null
    var waitlistID: Long = 0
    var waitlistPosition: Int = 0
    var prerequisiteNotes: String? = null
    var paymentRequired: Boolean = false

    val startDateTime: ZonedDateTime get() = atTime(startTimeString)
    val endDateTime: ZonedDateTime get() = atTime(endTimeString)

    fun isInPerson(): Boolean = contentFormats.isNullOrEmpty() || IN_PERSON in contentFormats!!
    fun isMindbodyLivestream(): Boolean = !isInPerson() && MINDBODY_LIVESTREAM in contentFormats!!

    fun isCancelled(): Boolean = status.name == CANCELLED
    fun onTheWaitlist(): Boolean = waitlistID > 0
    fun isBooked(): Boolean = !visits.isNullOrEmpty()
    fun isSignedIn(): Boolean = visits.orEmpty().any { it.signedIn }
    fun requiresPayment(): Boolean = paymentRequired
    fun isWaitlistable(): Boolean = status.name == WAITLISTABLE
    fun isWaitlistableWithoutPayment(): Boolean = isWaitlistable() && !paymentRequired
    fun isBookable(): Boolean = status.name == BOOKABLE && numberRegistered < capacity
    fun isBookableWithoutPayment(): Boolean = isBookable() && !paymentRequired
    fun isFull(): Boolean = capacity in 1..numberRegistered
    fun isBookedAtThisTime(): Boolean = status.name == BOOKED_AT_THIS_TIME
    fun isOverlappingWaitlist(): Boolean = status.name == OVERLAPPING_WAITLIST
    fun isOutsideWindow(): Boolean = status.name == OUTSIDE_WINDOW
    fun isPrereqUnmet(): Boolean = status.name == PREREQ_UNMET
    fun isCrossRegional(): Boolean = status.name == CROSS_REGIONAL

    private fun atTime(time: String?): ZonedDateTime =
        LocalDate.parse(dateString, DATE_FORMAT)
            .atTime(time?.let { LocalTime.parse(it) } ?: LocalTime.MIDNIGHT)
            .atZone(location.timezoneId?.let { ZoneId.of(it) } ?: ZoneId.systemDefault())

    /** The room a class is held in. */
    class Room(val name: String)

    /** The member's visit to a class. */
    class ClassVisit(val siteVisitId: Long, val signedIn: Boolean = false, val livestreamLink: String? = null)

    companion object {
        const val IN_PERSON = "InPerson"
        const val MINDBODY_LIVESTREAM = "Livestream:Mindbody"
        const val BOOKABLE = "Bookable"
        const val WAITLISTABLE = "Waitlistable"
        const val CANCELLED = "Cancelled"
        const val BOOKED_AT_THIS_TIME = "BookedAtThisTime"
        const val OVERLAPPING_WAITLIST = "OverlappingWaitlist"
        const val OUTSIDE_WINDOW = "OutsideWindow"
        const val PREREQ_UNMET = "PrereqUnmet"
        const val CROSS_REGIONAL = "CrossRegional"
        private val DATE_FORMAT = DateTimeFormatter.ofPattern("MM/dd/yyyy")
    }
}

/** A class that is part of an enrollment (a course of sessions). */
class Enrollment : ClassTypeObject()

/** A class the member marked as a favourite. */
class FavoriteClass : ClassTypeObject()
