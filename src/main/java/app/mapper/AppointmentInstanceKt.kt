/*
 * Builds a HomeAppointmentEntity from remote appointment instance data and throws
 * IllegalStateException when the id, the date or the time fields can't be read. A date-only
 * ClassDate is used when the start time or the duration is missing or zero. Otherwise the date and
 * start time are joined and resolved in the location's time zone to form a time range.
 */
package app.mapper

import app.entity.ClassDate
import app.entity.HomeAppointmentEntity
import app.entity.StaffAssignment
import com.weldaza.fma.core.data.remote.model.AppointmentInstanceModuleData
import com.weldaza.fma.feature.common.text.StringUtils
import java.time.format.DateTimeFormatter

/**
 * Maps between an appointment instance and the model
 * that's presented to the user.
 */
fun AppointmentInstanceModuleData.toAppointmentInstance(): HomeAppointmentEntity {
    val homeAppointmentId = appointmentInstanceId ?: error("appointmentInstanceId is required")
    val appointmentName = name ?: ""
    // A duration of 0 takes the DateOnly branch even when a start time is present.
    val classDate = if (startTime == null || durationInMinutes == null || durationInMinutes == 0) {
        date?.let { StringUtils.toLocalDate(it, DateTimeFormatter.ISO_DATE) }?.let {
            ClassDate.DateOnly(it)
        } ?: error("date is invalid")
    } else {
        val startDateTime = run {
            val dateTimeString = "${date}T${startTime}"
            StringUtils.toZonedDateTime(dateTimeString, DateTimeFormatter.ISO_LOCAL_DATE_TIME, location?.timeZoneId)
        } ?: error("date, startTime or timeZoneId is invalid")
        // For example, a 09:00 start with durationInMinutes 45 ends at 09:45 in the same zone.
        val endDateTime = startDateTime.plusMinutes(durationInMinutes.toLong())
        ClassDate.TimeRange(startDateTime, endDateTime)
    }
    // A missing duration is stored as 0.
    val durationMinutes = durationInMinutes ?: 0
    val homeLocation = location.toHomeLocation()
    val staffAssignment = if (staff == null) {
        StaffAssignment.Unassigned
    } else {
        StaffAssignment.Named(staff.toStaffMember())
    }
    return HomeAppointmentEntity(
        appointmentInstanceId = homeAppointmentId,
        name = appointmentName,
        date = classDate,
        durationInMinutes = durationMinutes,
        location = homeLocation,
        staff = staffAssignment
    )
}
