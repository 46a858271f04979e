/*
 * Declares the suspend operations for booking appointments: reading and validating a visit,
 * counting and listing open slots, searching availability, and booking a slot. Each call returns
 * one value, so it must run in a coroutine. None of them takes a data-source preference.
 */
package app.data.repository

import result.AvailabilityResult
import app.entity.AppointmentResult
import app.entity.BookingState
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Time
import java.util.Date

interface AppointmentRepository {
    suspend fun getVisitDetails(siteId: String, visitId: String, userId: String): BookingState

    suspend fun isVisitValid(siteId: String, visitId: String, userId: String): Boolean

    suspend fun getAvailableSlotCount(
        sessionTypeId: String,
        staffId: String,
        siteId: String
    ): Int

    /**
     * The slot is given as separate start and end Dates, together with the site, location, staff
     * and session type ids.
     */
    suspend fun bookAppointment(
        sessionTypeId: String,
        staffId: String,
        startTime: Date,
        endTime: Date,
        notes: String,
        userId: String,
        locationId: String,
        siteId: String
    ): AppointmentResult

    suspend fun getAvailableTimes(
        sessionTypeId: String,
        fromDate: Date,
        toDate: Date
    ): List<Time>

    /**
     * Here the start and end times are Strings, while getAvailableTimes takes Dates, and staff ids
     * come as an array.
     */
    suspend fun searchAvailability(
        siteId: String,
        location: Location,
        sessionType: SessionType,
        startDateTime: String,
        endDateTime: String,
        staffId: Array<Long>
    ): AvailabilityResult
}
