/*
 * Checks the mapping extensions that turn remote models, cache rows and SDK objects into app
 * entities and back. The cases cover home feed cards, service categories, payment methods, video
 * tab visibility, class booking state and content, bookable appointment times, cancellation
 * states, the location info cache round trip and logout analytics. Most cases build a small source
 * object, map it and compare by equals; refusals are checked through runCatching. The helpers
 * classInstance, payment and scheduledClass fill in defaults, so each case changes only the field
 * it is about.
 */
package app.mapper

import app.entity.AuthEvent
import app.entity.AuthEvent.AuthEventData
import app.entity.BookabilityStatus
import app.entity.BookingStatus
import app.entity.CancellabilityStatus
import app.entity.ClassDate
import app.entity.ContentFormat
import app.entity.ContactLink
import app.entity.GymSettingsEntity
import app.entity.HomeVisit
import app.entity.LiveEditState
import app.entity.PaymentMethod2
import app.entity.ReservationStatus
import app.entity.SettingChange
import app.entity.SiteSelection
import app.entity.ViewState
import app.entity.WapContactInfoEntity
import app.entity.WapLocationInfoEntity
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.domain.apiModels.StaffBookableTimeRangesResponse
import com.mindbodyonline.domain.apiModels.StaffBookableTimeRangesResponse.BookableTimeRange
import com.mindbodyonline.domain.apiModels.StaffBookableTimeRangesResponse.StaffAppointmentType
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation
import com.weldaza.fma.core.data.cache.entities.PromoGroupCacheEntity
import com.weldaza.fma.core.data.cache.entities.ServiceCategoryEntity
import com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity
import com.weldaza.fma.core.data.remote.model.AppointmentDetails
import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData
import com.weldaza.fma.core.data.remote.model.ClassVisitDetails
import com.weldaza.fma.core.data.remote.model.GetServiceCategoryResponse
import com.weldaza.fma.core.data.remote.model.GetServiceCategoryResponse.ServiceCategory
import com.weldaza.fma.core.data.remote.model.HomeLocation
import com.weldaza.fma.core.data.remote.model.HomeModuleData
import com.weldaza.fma.core.data.remote.model.Status
import com.weldaza.fma.core.data.remote.model.Waitlisting
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.Promo
import com.weldaza.fma.model.SessionType
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import schedule.mapper.toScheduleItems

class MapperRulesTest {

    /**
     * Carries a date but no times, so the mapped visit gets a DateOnly date. Waitlisting stays
     * null unless a case passes it.
     */
    private fun classInstance(waitlisting: Waitlisting? = null) = ClassInstanceModuleData(
        7L, listOf("Livestream:Mindbody"), "https://live/7", "class", "Flow", "2024-03-01", null, null,
        HomeLocation(5L, 101L, "Site", "Downtown", "America/Chicago"), null, Status(13, "Waitlist"), waitlisting
    )

    @Test
    fun homeFeedItemsMapToTheirVisitCards() {
        // A null first field becomes an empty string in the welcome card.
        assertEquals(HomeVisit.WelcomeMessageData("", "Hi"), HomeModuleData.WelcomeMessage(null, "Hi").toHomeVisit())
        assertEquals(HomeVisit.NoUpcomingVisitData, HomeModuleData.NoUpcomingVisit.toHomeVisit())
        assertEquals(HomeVisit.UnknownVisitData, HomeModuleData.Unknown.toHomeVisit())
        // Null fields give false and an empty list, not a failure.
        assertEquals(HomeVisit.UpcomingClassesData(false, emptyList()), HomeModuleData.UpcomingClasses(null, null).toHomeVisit())

        // Waitlist id 9 and position 2 reach both the reservation status and the visit's
        // bookability status.
        val next = HomeModuleData.NextClassVisit(3L, "Waitlisted", "LateCancellable", classInstance(Waitlisting(9L, 2)))
            .toHomeVisit() as HomeVisit.ClassSummaryData
        assertEquals(ReservationStatus.Waitlisted(9L, 2), next.reservationStatus)
        // The cancellability text is not used for the card here: it starts in ViewLoading even
        // though "LateCancellable" is passed.
        assertEquals(ViewState.ViewLoading, next.classCancellabilityState)
        assertEquals(BookabilityStatus.Waitlisted(9L, 2), next.visit.bookabilityStatus)
        assertEquals(ClassDate.DateOnly(LocalDate.of(2024, 3, 1)), next.visit.date)
        assertEquals(ProgramType.CLASS, next.visit.programType)
        // "SignedIn" maps to Confirmed.
        val attended = HomeModuleData.NextClassVisit(3L, "SignedIn", null, classInstance()).toHomeVisit() as HomeVisit.ClassSummaryData
        assertEquals(ReservationStatus.Confirmed, attended.reservationStatus)
        // Waitlisted without waitlisting data, and a visit without its id, are refused.
        assertTrue(runCatching { HomeModuleData.NextClassVisit(3L, "Waitlisted", null, classInstance()).toHomeVisit() }.isFailure)
        assertTrue(runCatching { HomeModuleData.LastClassVisit(null, null, classInstance()).toHomeVisit() }.isFailure)
    }

    @Test
    fun serviceCategoriesDropLivestreamsAndEndWithAutoPay() {
        // Rows 2 and 3 each set one of the two flag fields to true, and neither appears in the
        // result. The all-null row is kept with id 0, an empty name and ProgramType.OTHER.
        // AutoPay(42) comes last because hasAutoPays is true.
        val response = GetServiceCategoryResponse(
            listOf(
                ServiceCategory(1, "Classes", "Class", false, null),
                ServiceCategory(2, "Online", "Class", true, null),
                ServiceCategory(3, "Streams", "Class", null, true),
                ServiceCategory(null, null, null, null, null),
            ),
            hasAutoPays = true
        )
        assertEquals(
            listOf(
                SettingChange.SiteCategory(1L, 42L, "Classes", ProgramType.CLASS),
                SettingChange.SiteCategory(0L, 42L, "", ProgramType.OTHER),
                SettingChange.AutoPay(42L),
            ),
            response.toServiceCategories(42L)
        )
        // With null categories and a null flag, the result is empty, without even an AutoPay
        // entry.
        assertEquals(emptyList<SettingChange>(), GetServiceCategoryResponse(null, null).toServiceCategories(42L))
        // The cached -99 row stands for the auto-pay entry.
        assertEquals(SettingChange.AutoPay(42L), ServiceCategoryEntity(-99L, 42L, "", "").toSettingChange())
        // For cached rows the type text picks the program kind: "Enrollment" gives
        // ProgramType.ENROLLMENT.
        assertEquals(
            SettingChange.SiteCategory(5L, 42L, "Yoga", ProgramType.ENROLLMENT),
            ServiceCategoryEntity(5L, 42L, "Enrollment", "Yoga").toSettingChange()
        )
    }

    /**
     * Only the type and the site name vary between cases. The balance "12.50" turns into
     * BigDecimal 12.50 in the account and gift card kinds.
     */
    private fun payment(type: String, siteName: String = "") =
        CachedPaymentMethod("pm-1", 88L, type, "Visa", "4242", "2027-09", "GC-5", "12.50", 5731, siteName)

    @Test
    fun paymentMethodKindsFollowTheCachedType() {
        assertEquals(PaymentMethod2.Account("pm-1", BigDecimal("12.50"), 5731, "Yoga"), payment("Account", "Yoga").toPaymentMethod())
        assertEquals(PaymentMethod2.GiftCard("pm-1", BigDecimal("12.50"), "GC-5", 5731), payment("GiftCard").toPaymentMethod())
        // A credit card with a site name is a subscriber card. With a blank name (a single space)
        // it becomes a Connect card that keeps billing id 88.
        assertTrue(payment("CreditCard", "Yoga").toPaymentMethod() is PaymentMethod2.SubscriberCreditCard)
        val connect = payment("CreditCard", " ").toPaymentMethod() as PaymentMethod2.ConnectCreditCard
        assertEquals(88L, connect.billingInfoId)
        // An unknown type such as "Cash" throws IllegalStateException instead of mapping to some
        // default kind.
        assertTrue(runCatching { payment("Cash").toPaymentMethod() }.exceptionOrNull() is IllegalStateException)
        // The site name here is empty, and withName sets the studio name to "Main".
        assertEquals("Main", (payment("Account").toPaymentMethod().withName("Main") as PaymentMethod2.Account).studioName)
    }

    @Test
    fun videoTabVisibilityBecomesASiteSelection() {
        // Only the visibility text changes; the settings row is mapped to the domain type and its
        // videoTab is read.
        fun selection(visibility: String) = WapGlobalSettingsEntity(
            1042, false, false, false, false, false, false, false, visibility, false, false, ""
        ).toDomain().videoTab
        assertEquals(SiteSelection.AllSites, selection("all"))
        assertEquals(SiteSelection.NoSites, selection("disabled"))
        // A numeric text selects that single site, 5731.
        assertEquals(SiteSelection.SingleSite(5731L), selection("5731"))
        // Text that is neither a known keyword nor a number falls back to NoSites.
        assertEquals(SiteSelection.NoSites, selection("some"))
    }

    /**
     * Capacity 20 with 18 registered leaves 2 free places, the count carried by Bookable,
     * PaidBookable and Unavailable below. The date is month/day/year and the times are in Chicago
     * time.
     */
    private fun scheduledClass(status: String, block: ClassTypeObject.() -> Unit = {}) = ClassTypeObject().apply {
        id = 1; name = "Flow"; capacity = 20; numberRegistered = 18
        dateString = "03/01/2024"; startTimeString = "09:30"; endTimeString = "10:30"
        location.timezoneId = "America/Chicago"
        this.status = Status(0, status)
        block()
    }

    @Test
    fun classBookingStateFollowsTheFirstMatchingRule() {
        // Cancelled wins even though a waitlist id is set.
        assertEquals(BookingStatus.Cancelled, scheduledClass(ClassTypeObject.CANCELLED) { waitlistID = 4 }.toBookingStatus())
        // With a waitlist id, the id 4 and position 3 are carried, ahead of any other rule.
        assertEquals(BookingStatus.WaitlistedState(4L, 3), scheduledClass(ClassTypeObject.BOOKABLE) { waitlistID = 4; waitlistPosition = 3 }.toBookingStatus())
        // A visit makes the class booked, keeping the visit id 77 and its signed-in flag.
        assertEquals(
            BookingStatus.BookedState(77L, true),
            scheduledClass(ClassTypeObject.BOOKABLE) { visits = listOf(ClassTypeObject.ClassVisit(77L, signedIn = true)) }.toBookingStatus()
        )
        // Payment required with places free gives PaidBookable with the 2 free places.
        assertEquals(BookingStatus.PaidBookable(2), scheduledClass(ClassTypeObject.BOOKABLE) { paymentRequired = true }.toBookingStatus())
        assertEquals(BookingStatus.Bookable(2), scheduledClass(ClassTypeObject.BOOKABLE).toBookingStatus())
        // Waitlistable plus payment required gives PayToWaitlist.
        assertEquals(BookingStatus.PayToWaitlist, scheduledClass(ClassTypeObject.WAITLISTABLE) { paymentRequired = true }.toBookingStatus())
        // With 20 of 20 registered, a bookable status becomes Full(0).
        assertEquals(BookingStatus.Full(0), scheduledClass(ClassTypeObject.BOOKABLE) { numberRegistered = 20 }.toBookingStatus())
        // An empty status text still yields Unavailable with the 2 free places.
        assertEquals(BookingStatus.Unavailable(2), scheduledClass("").toBookingStatus())

        val session = scheduledClass(ClassTypeObject.BOOKABLE) { contentFormats = arrayOf(ClassTypeObject.MINDBODY_LIVESTREAM) }.toClassSession()
        // an unbooked livestream (no visits yet) has no link
        assertEquals(ContentFormat.MindbodyLivestreamFormat(""),
            scheduledClass(ClassTypeObject.BOOKABLE) { contentFormats = arrayOf(ClassTypeObject.MINDBODY_LIVESTREAM); visits = emptyList() }.toContentFormat())
        // 09:30 in Chicago keeps hour 9 in the mapped TimeRange, so the time is not shifted to
        // another zone.
        assertEquals(9, (session.dateTime as ClassDate.TimeRange).start.hour)
        // Back to the SDK object and out to the calendar: the class keeps its day and times.
        val back = session.toClassTypeObject(isEnrollment = false)
        assertEquals("03/01/2024", back.dateString)
        // The livestream content format maps back to the text "Livestream:Mindbody".
        assertEquals("Livestream:Mindbody", back.contentFormats!!.single())
        // A date-only class becomes an all-day UTC calendar event titled "class name - staff
        // name".
        val event = session.copy(dateTime = ClassDate.DateOnly(LocalDate.of(2024, 3, 1))).toCalendarEvent("Ana")
        assertEquals("Flow - Ana", event.title)
        assertTrue(event.isAllDay)
        assertEquals("UTC", event.timeZone)
        // REQUIRES_PAYMENT turns BookAwaitingPayment(6) into BookRequiresPayment(6), keeping the
        // count.
        assertEquals(
            BookingStatus.BookRequiresPayment(6),
            session.copy(bookabilityState = BookingStatus.BookAwaitingPayment(6))
                .withPaymentStatus(ClassPaymentStatusType.REQUIRES_PAYMENT).bookabilityState
        )
    }

    @Test
    fun bookableTimesGiveAnItemOnlyForAWindowWithAStartTime() {
        // One staff id, "501", with a single window on 4 March ending at 12:00. The response lists
        // the 09:00 and 10:00 slot times, and only each item's startDateTime is compared.
        fun items(start: String, types: List<StaffAppointmentType>) = StaffBookableTimeRangesResponse(
            listOf("09:00:00", "10:00:00"),
            mapOf("501" to mapOf("2024-03-04" to listOf(BookableTimeRange("2024-03-04T$start", "2024-03-04T12:00:00")))),
            mapOf("501" to types),
        ).toScheduleItems(Location(5731, 101, "Downtown"), SessionType(61, "Private yoga", 60, 4)).map { it.startDateTime }
        // The window opens at 09:30, so the 09:00 slot is left out and only 10:00 is offered.
        assertEquals(listOf("2024-03-04T10:00:00"), items("09:30:00", listOf(StaffAppointmentType(60))))
        // no bookable time at or after 10:30
        assertEquals(emptyList<String>(), items("10:30:00", listOf(StaffAppointmentType(60))))
        // staff with no appointment types listed: no duration
        assertEquals(listOf("2024-03-04T10:00:00"), items("09:30:00", emptyList()))
    }

    @Test
    fun cancellationStatesKeepTheirNames() {
        // Only the cancellability text varies; every other field is fixed or null.
        fun visit(status: String?) = ClassVisitDetails(1L, 2L, false, false, null, null, null, status, null, null).toClassVisit()
        // Remote and entity names differ: "EarlyCancellable" maps to Cancellable, and
        // "NotCancellable" maps to NonCancellable.
        assertEquals(CancellabilityStatus.Cancellable, visit("EarlyCancellable").cancellabilityStatus)
        assertEquals(CancellabilityStatus.LateCancellable, visit("LateCancellable").cancellabilityStatus)
        assertEquals(CancellabilityStatus.NonCancellable, visit("NotCancellable").cancellabilityStatus)
        // Appointments map the same texts to the same states as class visits.
        assertEquals(CancellabilityStatus.LateCancellable, AppointmentDetails(3, null, null, "LateCancellable").toAppointmentBooking().cancellabilityStatus)
        assertEquals(CancellabilityStatus.NonCancellable, AppointmentDetails(3, null, null, "NotCancellable").toAppointmentBooking().cancellabilityStatus)
    }

    @Test
    fun locationInfoSurvivesTheCacheRoundTrip() {
        val contact = WapContactInfoEntity(
            "Yoga Gallery", "1 Main St", "Suite 2", "Parking behind", "555-0100", "hi@example.com", "https://yoga",
            "7-20", "7-20", "7-20", "7-20", "7-18", "9-14", "", listOf(ContactLink("Facebook", "https://fb/yoga")), 41.8, -87.6
        )
        val promos = listOf(WapPromoGroupEntity(3L, "Deals", listOf(Promo(8L, "New", "img", "url"))))
        val info = WapLocationInfoEntity(
            11, 5731L, 101, contact, GymSettingsEntity(), LiveEditState.Enabled("Metrics", "https://metrics"), promos
        )
        // Builds the cache row as storage holds it: the location row, plus social links and promo
        // groups keyed by 101, the third value of info.
        val cached = CachedWapLocation(
            info.toCacheEntity(),
            contact.socialLinks.map { it.toSocialLinkData(101) },
            promos.map { PromoGroupCacheEntity(it.id, 101, it.title, it.promos) }
        )
        // Mapping back must give an equal entity, so contact, links, LiveEditState and promos must
        // all survive the round trip.
        assertEquals(info, cached.toLocationInfo())
        // With LiveEditState.Disabled, androidEnableUAT is false; the !! fails the test if it
        // comes back null.
        assertFalse(GymSettingsEntity(appointmentsDaysAhead = 14).toGymSettings(LiveEditState.Disabled).androidEnableUAT!!)
    }

    @Test
    fun forcedLogoutBecomesAnAnalyticsEvent() {
        // Times are epoch seconds 1000, 4600 and 1600. The RefreshTokenAge of 600 checked below is
        // 1600 minus 1000.
        val event = AuthEvent(
            AccessToken("u-1001", "t"), Instant.ofEpochSecond(1000), Instant.ofEpochSecond(4600), Instant.ofEpochSecond(1600),
            "sig", LogoutReason.TokenExpired, AuthEventData.TokenFailure(null, 401, null, 400, "invalid_grant")
        ).toLogoutEvent()
        assertEquals("Logout", event.source)
        assertEquals("ForcedLogout", event.category)
        assertEquals(600L, event.attributes["RefreshTokenAge"])
        assertEquals("u-1001", event.attributes["TokenUserId"])
        assertEquals("Refresh", event.attributes["TokenType"])
        assertEquals(401, event.attributes["TriggeringResponseCode"])
        // A token failure has no URL, so the key is left out rather than stored as null.
        assertFalse("TriggeringRequestUrl" in event.attributes)
        val trigger = AuthEvent(
            AccessToken("u-1001", "t"), Instant.ofEpochSecond(1000), Instant.ofEpochSecond(4600), Instant.ofEpochSecond(1600),
            "sig", LogoutReason.TokenExpired, AuthEventData.TriggerFailure("https://api/visits", null, null)
        ).toLogoutEvent()
        // A trigger failure carries the URL instead, and leaves out TokenType.
        assertEquals("https://api/visits", trigger.attributes["TriggeringRequestUrl"])
        assertFalse("TokenType" in trigger.attributes)
    }
}
