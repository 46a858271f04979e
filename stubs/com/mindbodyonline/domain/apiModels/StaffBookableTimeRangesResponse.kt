// Replacement of the maker's SDK API model StaffBookableTimeRangesResponse
// (com.mindbodyonline.domain.apiModels), which no registry serves; written from its callers.
package com.mindbodyonline.domain.apiModels

/**
 * The bookable appointment times of a site's staff: for each staff id, for each day, the time
 * windows open for booking; the appointment types each staff member offers; and the times of day a
 * booking may start at ("HH:mm:ss").
 */
class StaffBookableTimeRangesResponse(
    val activeTimes: List<String>?,
    val bookableTimeRanges: Map<String, Map<String, List<BookableTimeRange>?>?>?,
    val staffAppointmentTypes: Map<String, List<StaffAppointmentType>?>?,
) {
    /** A window open for booking; the date-times are "yyyy-MM-dd'T'HH:mm:ss". */
    class BookableTimeRange(val startDateTime: String?, val endDateTime: String?)

    /** An appointment type a staff member offers; duration in minutes. */
    class StaffAppointmentType(val duration: Int?)
}
