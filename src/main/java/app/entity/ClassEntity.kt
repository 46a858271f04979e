package app.entity

import java.time.ZonedDateTime

/**
 * Class entity object.
 *
 * @property id the ID of the class
 * @property programId the programId of the booking
 * @property classTypeId the type of class booking
 * @property classDescriptionId the ID of the class description
 * @property name the booking's name
 * @property description the booking's description
 * @property capacity maximum number of people who can join this booking
 * @property location reference to where the booking takes place
 * @property dateTime the date/time of the booking
 * @property resource reference to resources that are shared with other bookings
 * @property instructor the instructor of the booking
 * @property bookabilityState whether the booking is bookable
 * @property originalBookabilityStatusId the original ID of the bookability state
 * @property prerequisiteNotes prerequisite information
 * @property contentFormat the booking's content format
 */
data class ClassEntity(
    val id: Long,
    val programId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val name: String,
    val description: String,
    val capacity: Int,
    val location: LocationEntity,
    val dateTime: ClassDate,
    val resource: ClassRoom,
    val instructor: StaffAssignment,
    val bookabilityState: BookingStatus,
    val originalBookabilityStatusId: Int,
    val prerequisiteNotes: String,
    val contentFormat: ContentFormat,
) {

    /**
     * Check if booking has already ended
     */
    fun hasEnded(): Boolean {
        // A when over the sealed ClassDate needs no else branch. A DateOnly class has no end time,
        // so it never counts as ended.
        return when (dateTime) {
            is ClassDate.DateOnly -> return false
            is ClassDate.TimeRange -> ZonedDateTime.now().isAfter(dateTime.end)
        }
    }

    /**
     * Check if it's before class cutoff
     */
    fun isBeforeCutoff(): Boolean {
        // The cutoff is 60 minutes before start. For a 10:00 start, now 08:59 gives true, and
        // 09:00 or later gives false. Both times are compared as instants, so the zones of now and
        // start do not matter. A DateOnly class has no start, so there is no cutoff and the result
        // is always true.
        return when (dateTime) {
            is ClassDate.DateOnly -> return true // default to true if no cutoff is needed
            is ClassDate.TimeRange -> ZonedDateTime.now().isBefore(dateTime.start.minusMinutes(60))
        }
    }

    /**
     * Empty companion object, so extension factories can be declared on ClassEntity.Companion.
     */
    companion object
}
