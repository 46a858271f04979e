/*
 * Drives the Retrofit services and API wrappers that the app's Koin graph provides against the
 * test backend, checking both the data each returns and how one call changes what later calls see,
 * such as a booking appearing in the visits list or a vote moving review counts. The
 * BackendFixture rule builds the graph for each test, and services are fetched from GlobalContext
 * only inside test bodies, after the rule has run. Raw service failures surface as
 * retrofit2.HttpException and are turned into ApiError by apiError, while wrapped or unwrapped
 * calls raise ApiError or the module's own HttpException directly.
 */
package com.weldaza.fma.core.data.remote

import api.request.BookClassRequest
import api.request.ClassVisitsRequest
import api.request.UserUpdateRequest
import apierror.ApiErrorConverter
import app.booking.api.BookingApi
import app.client.ClientsService
import app.client.PassesRemoteService
import app.client.ReviewsService
import app.client.StaffApi
import backend.BackendStandIn
import com.google.gson.Gson
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.weldaza.fma.BackendFixture
import com.weldaza.fma.MEMBER_AUTH_SCOPE
import com.weldaza.fma.core.data.remote.exception.ApiError
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.data.remote.service.AppointmentsService
import com.weldaza.fma.core.data.remote.service.CountriesService
import com.weldaza.fma.core.data.remote.service.LocationsService
import com.weldaza.fma.core.data.remote.service.PosGatewayService
import com.weldaza.fma.core.data.remote.service.SiteSettingsService
import com.weldaza.fma.core.data.remote.service.SubscriberGatewayService
import com.weldaza.fma.core.data.remote.service.SubscriberTabService
import com.weldaza.fma.core.data.remote.service.VisitsService
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.fma.core.functional.ApiCallWrapper
import com.weldaza.fma.signInMember
import connect.ConnectUserService
import credentials.UserCredentials
import kotlinx.coroutines.runBlocking
import mapper.mapBody
import mapping.createApiError
import mapping.unwrap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import request.ClientRequest
import request.ReportAbuseRequest

/**
 * Each service call the repositories make, through the app's Koin modules against the backend
 * stand-in, with the member signed in; and the error each answers an unknown id with.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteServicesTest {

    /**
     * JUnit makes a new instance of this class, and so a new fixture rule, for every test method.
     */
    @get:Rule val fixture = BackendFixture(inMemoryCache = false)
    /**
     * A getter rather than a stored value: property initialisers run when JUnit constructs the
     * class, before the rule has started Koin, so GlobalContext must be read at each use.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Reified so call sites can name the type, as in get<BookingApi>(), and Koin resolves it from
     * the current container.
     */
    private inline fun <reified T : Any> get(): T = koin.get()
    private val user = BackendStandIn.MEMBER_ID

    /** The API error an HTTP failure of the call converts to. */
    private fun apiError(call: suspend () -> Any?): ApiError = runBlocking {
        try {
            call()
            // fail() is a Java void method to Kotlin, so the extra throw gives this branch the
            // type Nothing and lets the try expression be an ApiError; an AssertionError is not
            // caught below and fails the test. Only retrofit2.HttpException is converted, with the
            // Gson from Koin; any other exception escapes.
            fail("expected an HTTP error")
            throw AssertionError()
        } catch (e: retrofit2.HttpException) {
            ApiErrorConverter.convert(e, get<Gson>())
        }
    }

    @Test
    fun bookingShowsInTheVisitsAndCancellingRemovesIt() = runBlocking {
        val booking = get<BookingApi>()
        val visits = get<VisitsService>()
        // One query reused before and after cancelling: no lower date bound and at most ten
        // results.
        val upcoming = ClassVisitsRequest(user, after = null, pageSize = 10).toQueryMap()

        booking.bookVisit("5731", user, BookClassRequest(7001))
        // single fails if class 7001 is missing or listed twice, so a duplicated booking would
        // also be caught.
        val booked = visits.getVisits(user, upcoming).visits.single { it.classVisitDetails?.classId == 7001L }
        assertEquals("Morning Flow", booked.name)
        assertEquals("Ana", booked.staff?.firstName)
        assertEquals("Downtown", booked.location?.locationName)
        // siteVisitId is nullable on the model; the booked visit must carry one so it can be
        // cancelled by id below.
        assertEquals("EarlyCancellable", visits.getVisitCancelModel("5731", user, booked.siteVisitId!!).cancellabilityStatus)

        booking.cancelVisit("5731", user, booked.siteVisitId.toString())
        assertTrue(visits.getVisits(user, upcoming).visits.none { it.classVisitDetails?.classId == 7001L })
        // A second cancel of the same visit is refused as VisitNotFound, while visit id 1 is
        // unknown and gives a plain 404.
        assertEquals("VisitNotFound", apiError { booking.cancelVisit("5731", user, booked.siteVisitId.toString()) }.errorCode)
        assertEquals(404, apiError { visits.getVisitCancelModel("5731", user, 1) }.code)
    }

    @Test
    fun aFullClassTakesTheWaitlistOnly() = runBlocking {
        val booking = get<BookingApi>()
        // Class 7002 is full in the backend's data, so a direct booking is refused with 409
        // ClassFull and only the waitlist accepts the member.
        val error = apiError { booking.bookVisit("5731", user, BookClassRequest(7002)) }
        assertEquals(409, error.code)
        assertEquals("ClassFull", error.errorCode)

        booking.addToWaitlist("5731", user, BookClassRequest(7002))
        val entry = get<VisitsService>().getVisits(user, ClassVisitsRequest(user, pageSize = 10).toQueryMap()).visits
            .single { it.classVisitDetails?.classId == 7002L }
        // As the only waitlisted member the entry sits at position 1; the query with
        // includeWaitlist = false must then hide it.
        assertEquals(1, entry.classVisitDetails?.waitlisting?.position)
        assertTrue(get<VisitsService>().getVisits(user, ClassVisitsRequest(user, includeWaitlist = false, pageSize = 10).toQueryMap())
            .visits.none { it.classVisitDetails?.classId == 7002L })

        booking.removeFromWaitlist("5731", user, "7002")
        // After leaving the waitlist, joining one for class 7001, which was bookable above, is
        // refused as ClassNotFull; class id 1 does not exist at all.
        assertEquals("ClassNotFull", apiError { booking.addToWaitlist("5731", user, BookClassRequest(7001)) }.errorCode)
        assertEquals("ClassNotFound", apiError { booking.bookVisit("5731", user, BookClassRequest(1)) }.errorCode)
    }

    @Test
    fun siteSettingsKeepTheirValueTypesThroughTheCallWrapper() = runBlocking {
        val service = get<SiteSettingsService>()
        val wrapper = get<ApiCallWrapper>()

        // execute wraps the raw call and mapBody turns its body into a name-to-value map;
        // comparing with 30, false and "US" checks that integers, booleans and strings keep those
        // Kotlin types, since an Int 30 never equals a Double 30.0.
        val settings = wrapper.execute { service.getSiteSettings("5731", emptyList()) }.mapBody { list -> list.associate { it.name to it.value } }
        assertEquals(30, settings["ClassSignInWindowInMinutes"])
        assertEquals(false, settings["AppointmentRequestsOnly"])
        assertEquals("US", settings["StudioCountryCode"])
        // Asking for one named setting returns a list of one.
        assertEquals(1, wrapper.execute { service.getSiteSettings("5731", listOf("UseRegionCurrency")) }.mapBody { it.size })

        // For unknown site 9, mapBody throws rather than returning a failed value; the cast fails
        // the test if the exception is not an ApiError.
        val error = runCatching { wrapper.execute { service.getSiteSettings("9", emptyList()) }.mapBody { it } }.exceptionOrNull() as ApiError
        assertEquals("SiteNotFound", error.errorCode)
    }

    @Test
    fun siteCatalogueCalls() = runBlocking {
        val staff = get<StaffApi>()
        // An empty id list returns every staff member of the site in the order 501, 502, 503; a
        // list of one id filters to that member.
        assertEquals(listOf(501L, 502L, 503L), staff.getStaff(emptyList(), "5731").map { it.id })
        assertEquals("Okafor", staff.getStaff(listOf(502), "5731").single().lastName)
        // Tabs keep the server's order 3, 1, 2, not id order; passing true returns four tabs
        // instead of three.
        assertEquals(listOf(3, 1, 2), get<SubscriberTabService>().fetchSubscriberTabs(5731, false).tabs.map { it.tabId })
        assertEquals(4, get<SubscriberTabService>().fetchSubscriberTabs(5731, true).tabs.size)
        assertEquals(true, get<SubscriberGatewayService>().getSubscriberInfo("5731").hasConsumerIdentity)
        get<PosGatewayService>().getServiceCategories("5731").let {
            assertEquals(true, it.hasAutoPays)
            assertEquals(3, it.categories?.size)
        }
        val locations = get<LocationsService>()
        assertEquals("all", locations.getCheckUser(1042).settings?.videoTab)
        // Owner 1042 has two gyms on site 5731 and one on 5732, so the studio id repeats.
        assertEquals(listOf(5731, 5731, 5732), locations.getGyms(1042).map { it.studioId })
        assertEquals("312-555-0101", locations.getGymInfo(101).contacts?.contact?.phone)
        assertEquals(listOf("US", "CA"), get<CountriesService>().getCountries().map { it.code })
        assertEquals("IL", get<CountriesService>().getProvinces("US").first().code)
        val appointments = get<AppointmentsService>()
        assertEquals(listOf("Private yoga", "Massage"), appointments.getSessionTypes("5731", listOf(4)).map { it.name })
        // Times are keyed by staff id as a string, then by date; the range from the 6th to the 8th
        // yields the 6th and 7th for staff 501.
        val times = appointments.getBookableTimes("5731", 61, "2030-05-06T00:00:00", "2030-05-08T00:00:00", emptyList())
        assertEquals(setOf("2030-05-06", "2030-05-07"), times.bookableTimeRanges?.get("501")?.keys)
        assertEquals(60, times.staffAppointmentTypes?.get("501")?.single()?.duration)
    }

    @Test
    fun unknownIdsAnswerNotFound() {
        // Each pair couples the expected errorCode with a suspend lambda; ids such as 9, "XX" and
        // "u-9" are unknown to BackendStandIn.
        val calls: List<Pair<String, suspend () -> Any?>> = listOf(
            "SiteNotFound" to { get<StaffApi>().getStaff(emptyList(), "9") },
            "SiteNotFound" to { get<SubscriberTabService>().fetchSubscriberTabs(9, false) },
            "SiteNotFound" to { get<SubscriberGatewayService>().getSubscriberInfo("9") },
            "SiteNotFound" to { get<PosGatewayService>().getServiceCategories("9") },
            "OwnerNotFound" to { get<LocationsService>().getGyms(9) },
            "GymNotFound" to { get<LocationsService>().getGymInfo(9) },
            "CountryNotFound" to { get<CountriesService>().getProvinces("XX") },
            "SessionTypeNotFound" to { get<AppointmentsService>().getBookableTimes("5731", 9, "2030-05-06", "2030-05-07", emptyList()) },
            "ClientNotFound" to { get<ClientsService>().getClient(ClientRequest(9, true, false)) },
            "CardNotFound" to { get<ClientsService>().getClientCreditCard("5731", "9") },
            "UserNotFound" to { get<PassesRemoteService>().fetchPasses(UserUpdateRequest("u-9")) },
            "ReviewNotFound" to { get<ReviewsService>().getReview(9) },
        )
        // This test body is not inside runBlocking because apiError blocks on each call by itself.
        calls.forEach { (code, call) -> assertEquals(code, apiError(call).errorCode) }
    }

    @Test
    fun memberClientCardPurchasesAndPasses() = runBlocking {
        val clients = get<ClientsService>()
        // getClient returns a nullable client; the member's client has two ids, the plain uniqueId
        // 100015 and a separate prefixed id value.
        val client = clients.getClient(ClientRequest(5731, showFullInfo = true, crossRegionalLoad = false))!!
        assertEquals(SubscriberClientId("100015"), client.uniqueId)
        assertEquals("CHK-100015", client.id?.value)
        assertEquals("4242", clients.getClientCreditCard("5731", "100015").lastFour)
        // Page 1 with size 10 holds both purchases of the year; page 2 with size 1 holds exactly
        // one.
        assertEquals(listOf("Unlimited monthly", "10 class pack"), clients.getPurchases("5731", "2025-01-01", "2025-12-31", 1, 10).map { it.description })
        assertEquals(1, clients.getPurchases("5731", "2025-01-01", "2025-12-31", 2, 1).size)

        val passes = get<PassesRemoteService>()
        // isActive splits passes 901 and 902 from 903; with a six-session limit and unlimited
        // passes dropped, only 901 remains.
        assertEquals(listOf(901L, 902L), passes.fetchPasses(UserUpdateRequest(user, isActive = true)).data.map { it.id })
        assertEquals(listOf(903L), passes.fetchPasses(UserUpdateRequest(user, isActive = false)).data.map { it.id })
        assertEquals(listOf(901L), passes.fetchPasses(UserUpdateRequest(user, isActive = true, maximumSessionsRemaining = 6)).data
            .filterNot { it.isUnlimited == true }.map { it.id })
    }

    @Test
    fun reviewVotesAndAbuseReportsChangeLaterAnswers() = runBlocking {
        val reviews = get<ReviewsService>()
        // Only review 8001 is listed, while 8002, voted on below, is fetched by id.
        assertEquals(listOf(8001L), reviews.getReviews().map { it.id })
        assertEquals("Thank you, Maya!", reviews.getReviews().single().reviewResponse?.responseText)

        reviews.voteUp(8002)
        reviews.voteUp(8002)
        assertEquals(2 to 1, reviews.getReview(8002).let { it.upVotes to it.downVotes })
        assertEquals(UserRelationToReviewEntity.UpVote, reviews.getRelation(8002))
        // Voting down after voting up moves the member's vote, taking the counts from 2 up and 1
        // down to 1 up and 2 down, and the relation follows.
        reviews.voteDown(8002)
        assertEquals(1 to 2, reviews.getReview(8002).let { it.upVotes to it.downVotes })
        assertEquals(UserRelationToReviewEntity.DownVote, reviews.getRelation(8002))

        // Site 5731 with id 1 starts with no blocked reviews; one abuse report is enough to block
        // 8002.
        assertEquals(emptyList<Long>(), reviews.getBlockedReviewIds(5731, 1))
        reviews.reportAbuse(8002, ReportAbuseRequest(5731, 1, 1042, "Maya", "Lopez", "maya@example.com", null))
        assertEquals(listOf(8002L), reviews.getBlockedReviewIds(5731, 1))
    }

    @Test
    fun profileUpdatesAreReadBackAndABadOneIsRefused() = runBlocking {
        val service = get<ConnectUserService>()
        // unwrap gives the body of a successful response and throws the module's HttpException for
        // a failed one, as the 404 case below shows.
        val profile = service.getUserProfile("5731", "5731", user).unwrap()!!
        assertEquals("Maya", profile.firstName)

        // updateUserProfile returns the Retrofit Response instead of throwing, so success and
        // refusal are read from isSuccessful.
        assertTrue(service.updateUserProfile(profile.copy(mobilePhone = "312-555-0199"), "5731", "5731", user).isSuccessful)
        assertEquals("312-555-0199", service.getUserProfile("5731", "5731", user).unwrap()?.mobilePhone)

        // An empty first name is refused; the error body is decoded with createApiError to reach
        // its InvalidProfile code.
        val refused = service.updateUserProfile(profile.copy(firstName = ""), "5731", "5731", user)
        assertFalse(refused.isSuccessful)
        assertEquals("InvalidProfile", createApiError(refused.code(), refused.errorBody()).errorCode)
        val missing = runCatching { service.getUserProfile("9", "9", user).unwrap() }.exceptionOrNull() as HttpException
        assertEquals(404, missing.code)
    }

    @Test
    fun businessLinkNamesTheMembersClient() = runBlocking {
        val api = get<LegacyGatewayApi>()
        // The client id returned matches the uniqueId of the member's client checked in the test
        // above; unknown site 9 answers 404.
        assertEquals("100015", api.putBusinessLink(user, "5731").unwrap()?.clientId)
        assertEquals(404, (runCatching { api.putBusinessLink(user, "9").unwrap() }.exceptionOrNull() as HttpException).code)
    }

    @Test
    fun signInNeedsTheMembersPasswordAndARefusedTokenSignsOut() = runBlocking {
        val session = get<AuthSession>()
        // signIn throws on a wrong password, so runCatching records the failure instead of ending
        // the test.
        assertTrue(runCatching { session.signIn(UserCredentials(BackendStandIn.MEMBER_EMAIL, "wrong", MEMBER_AUTH_SCOPE)) }.isFailure)

        session.signOut()
        // Once signed out, reading reviews is refused with 401, so that call needs the member's
        // token.
        assertEquals(401, apiError { get<ReviewsService>().getReviews() }.code)

        // A token the backend does not know is refused; the app's API-user credentials get no new
        // one, so the session ends.
        signInMember()
        fixture.backend.revokeTokens()
        assertEquals(401, apiError { get<ReviewsService>().getReviews() }.code)
        assertNull(session.token.value)
    }
}
