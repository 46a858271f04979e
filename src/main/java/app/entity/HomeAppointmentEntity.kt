/*
 * Immutable value grouping one appointment instance's id, name, date, length in minutes, location
 * and staff assignment.
 */
package app.entity

data class HomeAppointmentEntity
(
        val appointmentInstanceId: Long,
        val name: String,
        val date: ClassDate,
        val durationInMinutes: Int,
        val location: HomeLocationEntity,
        val staff: StaffAssignment
)
