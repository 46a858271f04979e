/*
 * Exercises the book tab, appointment times and class detail inside MainActivity under
 * Robolectric, with native graphics and a fixed 360x640 dp screen. setUp selects gym 101 before
 * building the activity, so the tab opens on that location. Tests drive the UI through the text
 * helpers (waitForText, clickText, selectTab, navigateUp), which poll the main looper. They reach
 * view models either through screenViewModel, which looks up the screen currently in the nav host,
 * or by building one by hand around a wrapped service. Assertions read screen texts, view model
 * state and the nav controller's back stack.
 */
package com.weldaza.fma.booking

import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.storage.SelectedLocationStorage
import com.mindbodyonline.domain.apiModels.StaffBookableTimeRangesResponse
import com.mindbodyonline.syrenix.domain.SpotReservation
import com.mindbodyonline.syrenix.domain.SyreNixState
import com.weldaza.fma.BackendFixture
import com.weldaza.fma.MainActivity
import com.weldaza.fma.clickText
import com.weldaza.fma.core.data.remote.service.AppointmentsService
import com.weldaza.fma.feature.book.appointment.domain.interactor.GetBookableTimes
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentBookableTimesViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.navigateUp
import com.weldaza.fma.screenTexts
import com.weldaza.fma.selectTab
import com.weldaza.fma.util.DateUtils
import com.weldaza.fma.waitForText
import com.weldaza.fma.waitUntil
import com.weldaza.yogagalleryllc.R
import dates.DateSettings
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import result.AvailabilityResult
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import settings.BookingState

/**
 * The booking screens in the main activity, against the backend stand-in with its member signed
 * in at the Downtown location (gym 101).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class BookingScreensTest {

    /**
     * As a JUnit rule the fixture wraps setUp as well as each test body.
     */
    @get:Rule val fixture = BackendFixture(inMemoryCache = false)
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Written before the activity is built, so its first screen already reads gym 101.
        GlobalContext.get().get<SelectedLocationStorage>().writeSelectedGymId(101)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private inline fun <reified T : ViewModel> screenViewModel(): T {
        // The current screen is the first child fragment of the nav host. The lookup throws if the
        // host is missing, and first() throws if no screen is attached. ViewModelProvider on that
        // fragment returns the instance already stored for T, so the test sees the state the
        // screen renders.
        val screen: Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first()
        return ViewModelProvider(screen)[T::class.java]
    }

    @Test
    fun bookTabShowsTheSitesTabsAndEachPageItsPrograms() {
        activity.waitForText("Morning Flow")
        // Each title has to equal one whole entry of screenTexts, not just be contained in one.
        assertTrue(listOf("Classes", "Appointments", "Workshops", "Workshops").all { it in activity.screenTexts() })
        // classes of programs 1 and 2 at Downtown: not Lakeview's Power Hour, nor the workshop
        assertFalse(activity.screenTexts().any { "Power Hour" in it || "Inversions" in it })
        // selectTab jumps the pager straight to the page, and the new page's content is then
        // awaited.
        activity.selectTab("Workshops")
        activity.waitForText("Inversions Workshop")
        assertFalse(activity.screenTexts().any { "Morning Flow" in it })
    }

    @Test
    fun appointmentTimesFollowTheStaffFilterAndTheDateAndOpenTheirDetail() {
        activity.selectTab("Appointments")
        activity.clickText("Private yoga")
        activity.waitForText("Ana Reyes")
        val day = DateSettings.dayShortMonthDateFormatter()
        val viewModel = screenViewModel<AppointmentBookableTimesViewModel>()
        // The opening load is expected to hold seven bookable times, with today's day heading on
        // screen.
        assertEquals(7, (viewModel.result.value as AvailabilityResult.Success).data.size)
        assertTrue(day.format(LocalDate.now()) in activity.screenTexts())

        // Ben gives no private yoga
        activity.clickText("Staff")
        // The staff picker is a dialog, so its own decor view is searched instead of the
        // activity's.
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        picker.clickText("Ben Okafor")
        picker.clickText("OK")
        // With that staff member chosen the filter leaves no times, so the empty-state text
        // appears.
        activity.waitForText("No results found")

        activity.clickText("Staff")
        // The picker is opened again and the same entry tapped before OK. Times are then expected
        // again for the new date below.
        ShadowDialog.getLatestDialog().window!!.decorView.let { it.clickText("Ben Okafor"); it.clickText("OK") }
        val later = LocalDate.now().plusDays(3)
        // The date goes in as DateUtils.format of a Date at local midnight three days ahead. The
        // wait then holds until the first time is 9:00 on that day.
        viewModel.selectDate(DateUtils.format(Date.from(later.atStartOfDay(ZoneId.systemDefault()).toInstant())))
        fun times() = (viewModel.result.value as? AvailabilityResult.Success)?.data?.map { it.localStartDateTime }
        waitUntil({ "times from $later: ${times()}" }) { times()?.firstOrNull() == later.atTime(9, 0) }
        // The last time is six days after the first, also at 9:00, so the results cover seven days
        // starting at the chosen date.
        assertEquals(later.plusDays(6).atTime(9, 0), times()!!.last())
        activity.waitForText(day.format(later))
        // Today's heading must be gone, not merely joined by the new one.
        assertFalse(day.format(LocalDate.now()) in activity.screenTexts())

        // clickText takes the first clickable row containing 9:00 AM, which is on the chosen day
        // because the list now starts there.
        activity.clickText("9:00 AM")
        activity.waitForText("with Ana Reyes")
        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.scheduleAppointmentDetailFragmentLegacy, navController.currentDestination?.id)
        // The suppression covers the deprecated one-argument getSerializable. The entry's
        // arguments carry the tapped ScheduleItem.
        @Suppress("DEPRECATION")
        val item = navController.currentBackStackEntry!!.arguments!!.getSerializable("scheduleItem") as ScheduleItem
        assertEquals(later.atTime(9, 0), item.localStartDateTime)
        // The detail also receives siteId 5731 as a long argument.
        assertEquals(5731L, navController.currentBackStackEntry!!.arguments!!.getLong("siteId"))
    }

    @Test
    fun appointmentTimesOfStaffMissingFromTheStaffListKeepOnlyTheirId() {
        val koin = GlobalContext.get()
        val service = koin.get<AppointmentsService>()
        // the times also name staff member 999, whom the staff list lacks
        val withNewStaff = object : AppointmentsService by service {
            override suspend fun getBookableTimes(siteId: String, sessionTypeId: Long, startDate: String, endDate: String, staffIds: List<Long>) =
                service.getBookableTimes(siteId, sessionTypeId, startDate, endDate, staffIds).run {
                    StaffBookableTimeRangesResponse(activeTimes, bookableTimeRanges!! + bookableTimeRanges!!.mapKeys { "999" },
                        staffAppointmentTypes!! + staffAppointmentTypes!!.mapKeys { "999" })
                }
        }
        // Built by hand so the wrapped service can go into GetBookableTimes. The saved state
        // supplies the sessionType argument the view model reads.
        val viewModel = AppointmentBookableTimesViewModel(SavedStateHandle(mapOf("sessionType" to SessionType(61, "Private yoga", 60, 4))),
            koin.get(), GetBookableTimes(withNewStaff, koin.get()))
        waitUntil({ "times: ${viewModel.result.value}" }) { viewModel.result.value is AvailabilityResult.Success }
        val staff = (viewModel.result.value as AvailabilityResult.Success).data.map { it.staff!!.id to it.staff!!.name }
        // The 999 entry keeps its id but gets a null name, since no staff list entry matches it.
        assertEquals(setOf(501L to "Ana Reyes", 999L to null), staff.toSet())
    }

    @Test
    fun aClassIsBookedShowsAsBookedAndIsCancelledAndAFullOneWaitlisted() {
        // Starts on the classes page that setUp opened.
        activity.clickText("Morning Flow")
        activity.clickText("Book")
        activity.waitForText("Cancel booking")
        // Once the cancel action appears, the detail also shows the booked status text.
        assertTrue("Booked for you" in activity.screenTexts())
        activity.navigateUp()
        // Back on the list, the class's own row shows the booked status.
        activity.waitForText("Booked for you")
        activity.clickText("Morning Flow")
        activity.clickText("Cancel booking")
        // After cancelling, the status text changes back and the Book action returns.
        activity.waitForText("Booking for you")
        assertTrue("Book" in activity.screenTexts())

        activity.navigateUp()
        // Yin is expected to be full, so its action is joining the waitlist, which is then left
        // again.
        activity.clickText("Yin")
        activity.clickText("Join waitlist")
        activity.waitForText("On the waitlist for you")
        activity.clickText("Leave waitlist")
        activity.waitForText("Join waitlist")
    }

    @Test
    fun addToCalendarGivesTheClassWithItsPlace() {
        activity.clickText("Morning Flow")
        activity.clickText("Add to calendar")
        // The calendar intent is taken from Robolectric's record of started activities. Its title
        // and location extras come from the class.
        val event = shadowOf(activity).nextStartedActivity
        assertEquals("Morning Flow" to "120 N Wells St, Chicago, IL",
            event.getStringExtra(CalendarContract.Events.TITLE) to event.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
    }

    @Test
    fun classDetailVisibilityRules() {
        activity.clickText("Morning Flow")
        activity.waitForText("Book")
        // shown() reads five flags in a fixed order: actions, primary, secondary, spot
        // reservation, staff.
        val viewModel = screenViewModel<ClassDetailViewModel>()
        fun shown() = listOf(viewModel.showActions, viewModel.showPrimaryAction, viewModel.showSecondaryAction,
            viewModel.showSpotReservation, viewModel.showStaff).map { it.value }
        // The loaded availability is kept so each altered copy can be undone.
        val availability = viewModel.availability.value!!
        assertEquals(listOf(true, true, true, false, true), shown())

        // With mobile sign-up, staff display and multiple booking off, actions, the secondary
        // action and staff hide, while the primary action stays.
        viewModel.availability.value = availability.copy(isClassMobileSignUpEnabled = false, isShowStaff = false, isBookMultipleEnabled = false)
        assertEquals(listOf(false, true, false, false, false), shown())
        // This booking state alone hides only the secondary action.
        viewModel.availability.value = availability.copy(bookingState = BookingState.Fitmetrix("https://fitmetrix.example"))
        assertEquals(listOf(true, true, false, false, true), shown())
        viewModel.availability.value = availability
        // The availability is restored first, so only the spot state differs.
        viewModel.postSyreNixState(SyreNixState.Enabled(SpotReservation("Front", "A", "3", SpotReservation.Status.CONFIRMED)))
        // a spot is to be picked before booking several; the spot shows once booked
        assertEquals(listOf(false, false), listOf(viewModel.showSecondaryAction.value, viewModel.showSpotReservation.value))

        activity.clickText("Book")
        activity.waitForText("Cancel booking")
        // Once booked, all five show, the spot reservation included.
        assertEquals(listOf(true, true, true, true, true), shown())
        // an enrollment follows the enrollment sign-up setting
        fun ref(value: Boolean) = Ref.BooleanRef().apply { element = value }
        // The visibility rule is called directly with plain boolean refs. With the third argument
        // false, actions stay hidden even though every other one is true.
        assertFalse(ClassDetailViewModel.computeActionsVisible(ref(true), ref(true), ref(false), ref(true), ref(true)))
    }
}
