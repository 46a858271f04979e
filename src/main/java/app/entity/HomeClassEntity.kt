/*
 * Groups one class instance's identifiers, format, bookability, schedule, location and staff into
 * a single value.
 */
package app.entity

import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.syrenix.domain.SpotReservation

/**
 * spotReservation alone is mutable and defaults to null, yet it still counts in equals and
 * hashCode.
 */
data class HomeClassEntity(

        val classInstanceId: Long,

        val contentFormat: ContentFormat,

        val programType: ProgramType,

        val bookabilityStatus: BookabilityStatus,

        val name: String,

        val date: ClassDate,

        val durationInMinutes: Int,

        val location: HomeLocationEntity,

        val staff: StaffAssignment,

        var spotReservation: SpotReservation? = null

)
