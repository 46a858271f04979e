/*
 * Maps home feed items to HomeVisit entities with toHomeVisit, then to card models with the
 * presentation mappers, checking the fields each card ends up with. The fixtures share one
 * location, one staff member and one appointment starting at 18:30 on a fixed day. The expected
 * time texts append the zone's short name, formatted for that same instant in the JVM default
 * zone, so they match whatever zone the tests run in. Koin is stopped after each test.
 */
package com.weldaza.fma.booking

import app.entity.ContentFormat
import app.entity.HomeVisit
import app.mapper.toHomeVisit
import com.mindbodyonline.syrenix.domain.SpotReservation
import com.weldaza.fma.core.data.remote.model.AppointmentInstanceModuleData
import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData
import com.weldaza.fma.core.data.remote.model.HomeLocation
import com.weldaza.fma.core.data.remote.model.HomeModuleData
import com.weldaza.fma.core.data.remote.model.Staff
import com.weldaza.fma.core.data.remote.model.Status
import com.weldaza.fma.core.data.remote.model.VisitReviewModuleData
import com.weldaza.fma.core.data.remote.model.Waitlisting
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.home.presentation.PresentationState
import com.weldaza.fma.feature.home.presentation.SpotUiState
import com.weldaza.fma.feature.home.presentation.VisitType
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import presentation.mapper.toAppointmentSummary
import presentation.mapper.toAppointmentVisit
import presentation.mapper.toClassSummary
import presentation.mapper.toClassVisit
import presentation.mapper.toReviewEntity

/** The home screen's visit cards, from the home feed's items. */
@RunWith(RobolectricTestRunner::class)
class VisitCardsTest {

    @After
    fun tearDown() = stopKoin()

    private val here = HomeLocation(5731L, 101L, "Yoga Gallery", "Downtown", ZoneId.systemDefault().id)
    private val ana = Staff().apply { id = 501; firstName = "Ana"; lastName = "Reyes" }
    /**
     * The short zone name depends on the default zone and on daylight time, so it is formatted for
     * the fixtures' instant instead of being written out.
     */
    private val zone = ZonedDateTime.of(2024, 3, 1, 18, 30, 0, 0, ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("zzz"))
    private val appointment = AppointmentInstanceModuleData(61L, "Private yoga", "2024-03-01", "18:30:00", 60, here, ana)

    @Test
    fun pastVisitCardsShowTheTimeOrTheDay() {
        // A past appointment with a review keeps the review id and rating. The card gives the
        // staff's last name as its bio, and its subtitle joins two time texts with a middle dot.
        val visit = HomeModuleData.LastAppointmentVisit(50L, VisitReviewModuleData(8L, 5, "Great"), appointment).toHomeVisit()
        val card = toAppointmentVisit(visit as HomeVisit.AppointmentVisitData)
        assertEquals(
            listOf(VisitType.APPOINTMENT, 101L, "Reyes", "Private yoga", "6:30 PM · 6:30 PM $zone", "Mar 1, 2024", "6:30 PM $zone", 8L, 5),
            listOf(card.type, card.masterLocationId, card.staffBio, card.name, card.subtitle, card.dateText, card.timeText, card.reviewId, card.rating)
        )
        // a review of the visit keeps its staff text as the staff's bio
        assertEquals("Reyes" to "", card.toReviewEntity().staffInfo.let { it.bio to it.imageUrl })

        // A class with only a day: no time, duration or staff.
        val dayOnly = ClassInstanceModuleData(7L, null, null, "class", "Flow", "2024-03-01", null, null, here, null, Status(1, "Booked"), null)
        val classCard = toClassVisit(HomeModuleData.LastClassVisit(51L, null, dayOnly).toHomeVisit() as HomeVisit.ClassVisitData)
        // Without a time, the subtitle becomes the day plus Time TBD, the date and time texts are
        // empty, and the staff bio is null.
        assertEquals(listOf("Mar 1, 2024 · Time TBD", "", "", null), listOf(classCard.subtitle, classCard.dateText, classCard.timeText, classCard.staffBio))
    }

    @Test
    fun nextVisitCardsShowTheReservationAndWhetherItMayBeCancelled() {
        // An enrollment-type item with a waitlisting whose two values are expected to pass through
        // unchanged.
        val workshop = ClassInstanceModuleData(7L, listOf("InPerson"), null, "enrollment", "Inversions", "2024-03-01", "13:00:00", 120,
            here, ana, Status(1, "Booked"), Waitlisting(9L, 2))
        val next = HomeModuleData.NextClassVisit(3L, "Waitlisted", "LateCancellable", workshop).toHomeVisit() as HomeVisit.ClassSummaryData
        // The spot is set on the visit after toHomeVisit has run, so toClassSummary must read it
        // from there.
        next.visit.spotReservation = SpotReservation("Front", "A", "3", SpotReservation.Status.CONFIRMED)
        val card = toClassSummary(next)
        // The Waitlisted and LateCancellable strings become the presentation state and
        // cancellation value. The confirmed spot becomes Reserved with true.
        assertEquals(
            listOf(VisitType.ENROLLMENT, PresentationState.Waitlisted(9L, 2), VisitCancellationState.LATE_CANCELLABLE,
                SpotUiState.Reserved("Front", "A", "3", true), "Reyes"),
            listOf(card.type, card.presentationState, card.cancellation, card.spot, card.staffName)
        )

        // A booked, early-cancellable appointment has no spot, so both its spot and presentation
        // states are Idle. Its content format comes out as in person.
        val nextAppointment = HomeModuleData.NextAppointmentVisit(4L, "Booked", "EarlyCancellable", appointment).toHomeVisit()
        val appointmentCard = toAppointmentSummary(nextAppointment as HomeVisit.AppointmentSummaryData)
        assertEquals(
            listOf(PresentationState.Idle, VisitCancellationState.EARLY_CANCELLABLE, SpotUiState.Idle, ContentFormat.InPersonFormat),
            listOf(appointmentCard.presentationState, appointmentCard.cancellation, appointmentCard.spot, appointmentCard.contentFormat)
        )
    }
}
