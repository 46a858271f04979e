/*
 * Looks up the selected location and asks the appointments service for a session type's bookable
 * times there. The times are then mapped to schedule items tied to that location.
 */
package com.weldaza.fma.feature.book.appointment.domain.interactor

import com.weldaza.fma.core.data.remote.service.AppointmentsService
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.model.Location
import kotlinx.coroutines.CancellationException
import request.BookableTimesRequest
import result.AvailabilityResult
import schedule.mapper.toScheduleItems

/**
 * The bookable appointment times at the selected location, as schedule items; a failed lookup is
 * an [AvailabilityResult.Error] with its message.
 */
class GetBookableTimes(
    private val appointmentsService: AppointmentsService,
    private val getSelectedGymInfo: GetSelectedGymInfo,
) {
    suspend fun execute(request: BookableTimesRequest): AvailabilityResult = try {
        val gym = getSelectedGymInfo.findSelectedGymInfo()
        // Null staff ids are sent as an empty list, which asks for all staff.
        val times = appointmentsService.getBookableTimes(
            gym.siteId.toString(), request.sessionType.id, request.startDate, request.endDate, request.staffIds.orEmpty(),
        )
        AvailabilityResult.Success(times.toScheduleItems(Location(gym.siteId.toInt(), gym.id, gym.contactInfo.name), request.sessionType))
    } catch (e: CancellationException) {
        // Cancellation is an Exception too, so it must be rethrown before the catch below turns it
        // into an error result.
        throw e
    } catch (e: Exception) {
        // An exception with no message gives its class name, such as IllegalStateException.
        AvailabilityResult.Error(e.message ?: e.javaClass.simpleName)
    }
}
