package com.weldaza.fma.model

import java.io.Serializable
import java.time.LocalDateTime

/**
 * A location of a site where appointments are booked.
 */
data class Location(val siteId: Int?, val id: Int?, val name: String?) : Serializable

/**
 * A kind of appointment a site offers, with its length in minutes.
 */
data class SessionType(val id: Long, val name: String?, val durationInMinutes: Int?, val programId: Int?) : Serializable

/**
 * A staff member offering appointments; the bookable times name staff by id only, the times
 * screen fills in the rest from the staff list.
 */
open class Staff : Serializable {
    var id: Long = 0
    var firstName: String? = null
    var lastName: String? = null
    var name: String? = null
    var imageUrl: String? = null
}

/**
 * One bookable appointment time: staff, session type and location, with its start, end and the
 * latest start that still fits the session ("yyyy-MM-dd'T'HH:mm:ss").
 */
data class ScheduleItem(
    val staff: Staff,
    val sessionType: SessionType,
    val startDateTime: String?,
    val endDateTime: String?,
    val maxStartDateTime: String?,
    val location: Location,
    val id: Long? = sessionType.id,
) : Serializable {
    /**
     * Computed on each read, never stored. A null or malformed startDateTime throws when read. The
     * ISO parser also accepts fractional seconds.
     */
    val localStartDateTime: LocalDateTime get() = LocalDateTime.parse(startDateTime)
    /**
     * The same holds for endDateTime. maxStartDateTime has no parsed form.
     */
    val localEndDateTime: LocalDateTime get() = LocalDateTime.parse(endDateTime)
}

/**
 * A free time of a session type ("yyyy-MM-dd'T'HH:mm:ss").
 */
data class Time(val startDateTime: String, val endDateTime: String) : Serializable
