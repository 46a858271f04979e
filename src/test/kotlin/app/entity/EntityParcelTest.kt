/*
 * Checks that entities handed between screens come back equal after being written to an Android
 * Parcel and read back. Robolectric supplies a working framework Parcel. Each entity goes through
 * roundTrip and is compared with equals, so the entities' equality must cover every field that has
 * to survive. Koin's global context is stopped after each test, so the next test starts without
 * it.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.feature.profile.presentation.VisitRatingState
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EntityParcelTest {

    @After
    fun tearDown() = stopKoin()

    @Suppress("DEPRECATION")
    private fun roundTrip(entity: Parcelable): Any? {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(entity, 0)
            // After the write the position sits at the end of the data. Without rewinding to 0,
            // the read would find nothing to read.
            parcel.setDataPosition(0)
            return parcel.readParcelable(javaClass.classLoader)
        } finally {
            // The parcel goes back to the pool even when the write or the read throws.
            parcel.recycle()
        }
    }

    @Test
    fun entitiesPassedBetweenScreensSurviveAParcel() {
        // Defaults are mixed with copies that switch sealed fields to their other variants:
        // unassigned staff, an appointment booking, unrated, no response, no waitlist, and null
        // reservation and metrics. This way the parceling of each variant is exercised, not just
        // one.
        val entities = listOf(
            Samples.visit(),
            Samples.visit(ClassDate.DateOnly(LocalDate.of(2024, 3, 2))).copy(
                staffState = StaffAssignment.Unassigned,
                details = BookingItem.Appointment(AppointmentDetailsEntity(8, 3003L, CancellabilityStatus.NonCancellable, "Bring a mat")),
                ratingState = VisitRatingState.Unrated
            ),
            Samples.rating,
            Samples.rating.copy(responseState = ReviewResponseState.NoResponse),
            Samples.classDetails.copy(waitlisting = WaitlistStatus.NoWaitlist, spotReservation = null, visitMetricsEntity = null),
            Samples.location,
            Samples.staff,
            Samples.user,
            Samples.saleItem,
            NumericValue.fromLong(5711L),
        )
        entities.forEach { assertEquals(it, roundTrip(it)) }
    }
}
