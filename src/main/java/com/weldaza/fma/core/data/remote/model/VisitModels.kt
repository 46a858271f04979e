package com.weldaza.fma.core.data.remote.model

/**
 * One of the member's visits: a class or an appointment, with its time (date "yyyy-MM-dd",
 * times "HH:mm:ss"), location, staff and booking details.
 */
data class Visit(
    val programTypeValue: String?,
    val name: String?,
    val description: String?,
    val siteVisitId: Long?,
    val dateValue: String?,
    val startTimeValue: String?,
    val endTimeValue: String?,
    val location: Location?,
    val staff: Staff?,
    val maskStaff: Boolean?,
    val classVisitDetails: ClassVisitDetails?,
    val appointmentDetails: AppointmentDetails?,
)

/**
 * One page of the member's visits.
 */
data class VisitsPage(val visits: List<Visit>, val page: Int, val hasMore: Boolean)

/**
 * Where a visit takes place, identified by its site, its location within the site and its master
 * location.
 */
data class Location(
    val timeZoneId: String?,
    val siteId: Int?,
    val siteLocationId: Int?,
    val masterLocationId: Long?,
    val siteName: String?,
    val locationName: String?,
    val phoneNumber: String?,
)

/**
 * The class side of a visit; cancellabilityStatus is "EarlyCancellable", "LateCancellable" or
 * "NotCancellable", contentFormats holds "InPerson" or "Livestream:<provider>".
 */
data class ClassVisitDetails(
    val classId: Long?,
    val classInstanceId: Long?,
    val signedIn: Boolean?,
    val hasSubstituteStaff: Boolean?,
    val waitlisting: Waitlisting?,
    val totalReviews: Int?,
    val averageReviewRating: Float?,
    val cancellabilityStatus: String?,
    val livestreamMeetingLink: String?,
    val contentFormats: List<String>?,
) {
    /**
     * No formats at all counts as in person, and so does a class that lists "InPerson" alongside a
     * livestream.
     */
    fun isInPerson() = contentFormats.isNullOrEmpty() || "InPerson" in contentFormats
    /**
     * This is checked only when the class is not in person, so a class with both formats is never
     * a Mindbody livestream.
     */
    fun isMindbodyLivestream() = !isInPerson() && contentFormats.orEmpty().any { it == "Livestream:Mindbody" }
    /**
     * Exactly one of the three checks holds for any class. Every livestream provider other than
     * "Mindbody" falls here.
     */
    fun isOtherLivestream() = !isInPerson() && !isMindbodyLivestream()
}

/**
 * The appointment side of a visit.
 */
data class AppointmentDetails(
    val appointmentTypeId: Int,
    val visitDataId: Long?,
    val notes: String?,
    val cancellabilityStatus: String?,
) {
    /**
     * These are exact, case-sensitive matches. A null status, or any other text, makes all three
     * checks false.
     */
    fun isEarlyCancellable() = cancellabilityStatus == "EarlyCancellable"
    fun isLateCancellable() = cancellabilityStatus == "LateCancellable"
    fun isNotCancellable() = cancellabilityStatus == "NotCancellable"
}

/**
 * The member's place on a class's waitlist.
 */
data class Waitlisting(val id: Long, val position: Int)

/**
 * A class's bookability status id and name.
 */
data class Status(val id: Int, val name: String)

/**
 * A staff member as the staff list sends it.
 */
class Staff : com.mindbodyonline.domain.Staff()
