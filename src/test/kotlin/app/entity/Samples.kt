/*
 * Builds one set of linked entities for the entity tests. Location, staff and user feed the
 * rating. The visit and the class entity reuse the location, staff, class details and rating.
 * Values are fixed so tests can compare with equals. visit and classEntity take the date as an
 * argument, so time rules can be checked against the current clock; visit defaults to a fixed
 * evening slot.
 */
package app.entity

import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.syrenix.domain.SpotReservation
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.VisitRatingState
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import metrics.VisitMetricsEntity
import user.UserRole

/** Entities as the mappers build them, for the entity tests. */
object Samples {
    /**
     * Every zoned time here uses this zone, and the location carries it too.
     */
    val zone: ZoneId = ZoneId.of("America/Chicago")
    val location = LocationEntity(
        12, 3, 900L, "Yoga Site", Address("US", "1 Main St", "Springfield", "62701", "IL"),
        "Downtown", "555-0100", zone
    )
    val staff = StaffEntity(77L, "Ana", "Lee", "https://img/ana.png", "Teaches flow", false)
    val classDetails = ClassVisitDetailsEntity(
        5L, 55L, false, true, WaitlistStatus.Waitlist(WaitlistingEntity(9L, 2)), 4, 4.5f,
        CancellabilityStatus.LateCancellable, ContentFormat.LivestreamFormat("https://live/1"),
        SpotReservation("Front", "A", "3", SpotReservation.Status.CONFIRMED),
        VisitMetricsEntity(1001L, 420, 130, 171, 3600L)
    )
    val user = UserEntity(
        UserRole.default(), "u1", "Bo", "Kim", "auth1", "bo@example.com", "Consumer", "Bo K",
        "America/Chicago", "", true, "", "https://img/bo.png", IdentityUserId.of("id-1"),
        listOf("card-1"), LocalDate.of(1990, 4, 2)
    )
    /**
     * Object properties initialise top to bottom. The rating refers to location, staff and user,
     * so it must come after them; placed earlier, it would read them as null.
     */
    val rating = RatingEntity(
        31L, 5, ReviewTypeEntity.CLASS, "Great class",
        ReviewResponseState.RespondedTo(ReviewResponseEntity(2L, 31L, "Thanks!", Date(1_700_000_000_000), false)),
        Date(1_690_000_000_000), 3, 1, location, staff, user, 1001L, "Vinyasa"
    )

    /**
     * Example: a start of 10:00 with the default length gives 10:00 to 11:00, and a length of 40
     * gives 10:00 to 10:40.
     */
    fun timeRange(start: ZonedDateTime, minutes: Long = 60) = ClassDate.TimeRange(start, start.plusMinutes(minutes))

    /**
     * The default slot is 1 March 2024, 18:30 to 19:30, in the sample zone. It has a substitute
     * teacher, a class booking and a rated state.
     */
    fun visit(dateTime: ClassDate = timeRange(ZonedDateTime.of(2024, 3, 1, 18, 30, 0, 0, zone))) = VisitEntity(
        ProgramType.CLASS, "Vinyasa", "Flow class", 1001L, dateTime, location,
        StaffAssignment.Substitute(staff), false, BookingItem.Class(classDetails), VisitRatingState.Rated(rating)
    )

    /**
     * Only the date varies. The rest is one bookable in-person class in a named room, with a named
     * teacher.
     */
    fun classEntity(dateTime: ClassDate) = ClassEntity(
        1L, 2L, 3L, 4L, "Vinyasa", "Flow class", 20, location, dateTime, ClassRoom.Named("Studio A"),
        StaffAssignment.Named(staff), BookingStatus.Bookable(5), 1, "", ContentFormat.InPersonFormat
    )

    /**
     * BigDecimal equality includes scale, so "99.50" must come back as 99.50. A value of 99.5
     * would not be equal.
     */
    val saleItem = SaleItemEntity("10-class pass", Date(1_700_000_000_000), BigDecimal("99.50"))
}
