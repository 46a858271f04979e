/*
 * Models the home feed as a closed set of module shapes, so a when over HomeModuleData can cover
 * every kind without an else branch. Each data module wraps the nullable pieces it shows.
 * NoUpcomingVisit and Unknown carry no data at all.
 */
package com.weldaza.fma.core.data.remote.model

/**
 * One module of the home screen feed.
 */
sealed class HomeModuleData {
    /**
     * Either text may be null.
     */
    data class WelcomeMessage(val title: String?, val body: String?) : HomeModuleData()
    /**
     * The next-visit modules share the visit id and the two status texts and differ only in the
     * instance type.
     */
    data class NextClassVisit(
        val visitId: Long?,
        val enrollmentStatus: String?,
        val cancellabilityStatus: String?,
        val scheduleInstance: ClassInstanceModuleData?,
    ) : HomeModuleData()
    /**
     * Same shape as NextClassVisit, with an appointment instance in place of a class instance.
     */
    data class NextAppointmentVisit(
        val visitId: Long?,
        val enrollmentStatus: String?,
        val cancellabilityStatus: String?,
        val scheduleInstance: AppointmentInstanceModuleData?,
    ) : HomeModuleData()
    /**
     * hasMoreClasses is separate from the list, so a short or empty list does not by itself show
     * that nothing more exists.
     */
    data class UpcomingClasses(val hasMoreClasses: Boolean?, val classes: List<ClassInstanceModuleData>?) : HomeModuleData()
    /**
     * review is nullable, so a past visit can arrive without a review.
     */
    data class LastClassVisit(val visitId: Long?, val review: VisitReviewModuleData?, val scheduleInstance: ClassInstanceModuleData?) : HomeModuleData()
    /**
     * Same shape as LastClassVisit, with an appointment instance.
     */
    data class LastAppointmentVisit(
        val visitId: Long?,
        val review: VisitReviewModuleData?,
        val scheduleInstance: AppointmentInstanceModuleData?,
    ) : HomeModuleData()
    /**
     * The list may be null as well as empty.
     */
    data class NewVideos(val videos: List<VideoModuleData>?) : HomeModuleData()
    /**
     * A singleton with no fields, matched with is or ==.
     */
    object NoUpcomingVisit : HomeModuleData()
    /**
     * Also a field-less singleton.
     */
    object Unknown : HomeModuleData()
}

/**
 * Shared by both instance types, and every field may be null.
 */
data class HomeLocation(val siteId: Long?, val locationId: Long?, val siteName: String?, val locationName: String?, val timeZoneId: String?)

/**
 * Reuses Staff, Status and Waitlisting from the visit models, and every field is nullable.
 */
data class ClassInstanceModuleData(
    val classInstanceId: Long?,
    val contentFormats: List<String>?,
    val livestreamMeetingLink: String?,
    val programType: String?,
    val name: String?,
    val date: String?,
    val startTime: String?,
    val durationInMinutes: Int?,
    val location: HomeLocation?,
    val staff: Staff?,
    val bookabilityStatus: Status?,
    val waitlisting: Waitlisting?,
)

/**
 * Like ClassInstanceModuleData, but without content formats, livestream link, program type,
 * bookability or waitlist.
 */
data class AppointmentInstanceModuleData(
    val appointmentInstanceId: Long?,
    val name: String?,
    val date: String?,
    val startTime: String?,
    val durationInMinutes: Int?,
    val location: HomeLocation?,
    val staff: Staff?,
)

/**
 * The rating is an Int, and this class sets no range for it.
 */
data class VisitReviewModuleData(val reviewId: Long?, val rating: Int?, val body: String?)

/**
 * The duration is in seconds, unlike the minutes used by the instance modules.
 */
data class VideoModuleData(
    val videoId: String?,
    val imageUrl: String?,
    val difficulty: String?,
    val title: String?,
    val instructorName: String?,
    val categoryName: String?,
    val durationInSeconds: Long?,
)
