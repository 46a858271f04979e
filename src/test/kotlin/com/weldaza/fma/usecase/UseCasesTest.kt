/*
 * Resolves the app's use cases from Koin and checks each one against the fixture's backend and the
 * in-memory cache. Most tests first write a gym id with select, because the use cases look up the
 * selected location when they are called. Several then sign out, sign in another member or pick
 * another gym, and show that the same use case's result follows that change. Failures are checked
 * through the failure helper, through error result types, or by letting runCatching absorb an
 * exception.
 */
package com.weldaza.fma.usecase

import app.storage.SelectedLocationStorage
import backend.BackendStandIn
import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.weldaza.fma.BackendFixture
import com.weldaza.fma.MEMBER_AUTH_SCOPE
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.failure
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import app.entity.SettingChange
import com.weldaza.fma.feature.book.appointment.domain.interactor.GetBookableTimes
import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.staff.domain.interactor.GetAllStaff
import com.weldaza.fma.model.SessionType
import app.client.ReviewsService
import app.data.repository.CategorySource.CacheFirstPolicy
import app.data.repository.ProductRepository
import app.data.repository.SessionManager
import app.data.repository.SettingsRepository
import app.entity.ReportAbuseResult
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.fma.core.domain.interactor.GetBlockedReviewIds
import com.weldaza.fma.core.domain.interactor.ReportReviewAbuse
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedSubscriberClientState
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.signInMember
import credentials.UserCredentials
import kotlinx.coroutines.delay
import logout.ForcedLogoutReporter
import navigation.SubscriberClientState
import org.junit.Assert.assertFalse
import org.junit.Rule
import params.FavoriteStatusUpdate
import params.GetReviewParams
import params.GetUserRelationToReviewParams
import params.ReviewVoteDownParams
import params.ReviewVoteUpParams
import query.ItemsQuery
import result.InitializationResult
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertTrue
import params.ApiCallWrapper
import params.CategoryParams
import params.VisitCancellationParams
import request.BookableTimesRequest
import result.AvailabilityResult
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import user.SelectedConnectUser

/**
 * The use cases as the app's Koin modules create them, against the backend stand-in with its
 * member signed in and an in-memory cache database.
 */
@RunWith(RobolectricTestRunner::class)
class UseCasesTest {

    /**
     * JUnit 4 gives every test its own class instance and fixture.
     */
    @get:Rule val fixture = BackendFixture()
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Stores the gym id that the location-dependent use cases read when invoked.
     */
    private fun select(gymId: Long) = get<SelectedLocationStorage>().writeSelectedGymId(gymId)

    @Test
    fun selectedLocationItsInfoAndSettingsFollowTheChoice() = runBlocking<Unit> {
        // Before any gym is selected, the selected gym info lookup throws DataNotFoundException.
        failure<DataNotFoundException> { get<GetSelectedGymInfo>().findSelectedGymInfo() }
        select(102)
        val info = get<GetSelectedGymInfo>().findSelectedGymInfo()
        // Gym 102 is at site 5731, and the selected subscriber id is that site id as text.
        assertEquals(5731L to 102, info.siteId to info.locationId)
        assertEquals(102L, get<GetSelectedLocation>().findSelectedLocation().id)
        assertEquals("5731", get<GetSelectedLocationSubscriberId>().getSubscriberId().value)

        // Selecting 103 inside onEach, after the first settings arrive, makes the flow emit the
        // second gym's settings. take(2) stops there, and withTimeout caps the wait at 10 seconds.
        val (lakeview, evanston) = withTimeout(10_000) { get<GetGymSettings>()().onEach { select(103) }.take(2).toList() }
        assertEquals(false to true, lakeview.appointmentsEnabled to lakeview.reviewsTabEnabled)
        assertEquals(true to false, evanston.appointmentsEnabled to evanston.reviewsTabEnabled)
    }

    @Test
    fun signedInMemberAndTheirClientAtTheSelectedSite() = runBlocking<Unit> {
        select(103)
        // At gym 103 (site 5732) the member's client id is 200031.
        assertEquals(SubscriberClientId("200031"), get<GetSelectedSubscriberClientId>()())
        assertEquals(SelectedConnectUser(BackendStandIn.MEMBER_ID), get<GetSelectedConnectUserId>()())
        assertEquals("Maya", get<GetPrimaryUserIdentityInfo>()()?.firstName)

        get<AuthSession>().signOut()
        // After sign-out, both the client id and the identity info are null.
        assertNull(get<GetSelectedSubscriberClientId>()())
        assertNull(get<GetPrimaryUserIdentityInfo>()())
    }

    @Test
    fun bookTabsFollowTheLocationSettings() = runBlocking<Unit> {
        select(101)
        // first { it.isNotEmpty() } skips any empty emission before the tabs arrive. At gym 102,
        // forceNetwork is expected to make the very first emission already hold the tabs.
        assertEquals(listOf(1, 3, 2, -2), get<GetSubscriberTabs>()(ApiCallWrapper()).first { it.isNotEmpty() }.map { it.id })
        select(102)
        assertEquals(listOf(1, 2, -2), get<GetSubscriberTabs>()(ApiCallWrapper(forceNetwork = true)).first().map { it.id })
    }

    @Test
    fun serviceCategoriesOfTheSelectedLocation() = runBlocking<Unit> {
        select(103)
        val categories = get<GetCategoriesWithContracts>()
        val listed = categories().first { it.isNotEmpty() }
        assertEquals(listOf("Drop-in"), listed.filterIsInstance<SettingChange.SiteCategory>().map { it.name })
        // A refresh gives the same list as the first non-empty emission.
        assertEquals(listed, categories(CategoryParams(refresh = true)).first())
    }

    @Test
    fun appointmentTimesWithTheSiteStaff() = runBlocking<Unit> {
        select(101)
        // Staff at site 5731, in id order.
        assertEquals(listOf(501L, 502L, 503L), get<GetAllStaff>().execute().map { it.id })
        val request = BookableTimesRequest(SessionType(61, "Private yoga", 60, 4), "2030-05-06T00:00:00", "2030-05-08T00:00:00", null)
        val times = get<GetBookableTimes>().execute(request) as AvailabilityResult.Success
        // Both bookable times in the two-day window belong to staff 501.
        assertEquals(listOf(501L, 501L), times.data.map { it.staff.id })
        // Session type 9 comes back as an Error result instead of throwing.
        assertTrue(get<GetBookableTimes>().execute(request.copy(sessionType = SessionType(9, null, 60, 4))) is AvailabilityResult.Error)
    }

    @Test
    fun visitCancellationNeedsTheSignedInMember() = runBlocking<Unit> {
        select(101)
        val state = get<GetVisitCancellationState>()
        // Visit 50000 is not cancellable for the member. Once signed out, the same query throws
        // DataNotFoundException.
        assertEquals(VisitCancellationState.NOT_CANCELLABLE, state(VisitCancellationParams(50_000)))
        get<AuthSession>().signOut()
        failure<DataNotFoundException> { state(VisitCancellationParams(50_000)) }
    }

    @Test
    fun initializingALocationLoadsItAndSelectsIt() = runBlocking<Unit> {
        val initialize = get<InitializeApplicationData>()
        // Initializing gym 103 selects it and leaves its location and tabs readable with
        // CacheFirstPolicy.
        assertEquals(InitializationResult.Success, initialize(InitializeApplicationData.Params.SelectedLocation(103)))
        assertEquals(103L, get<GetSelectedGymId>().getSelectedGymId())
        assertEquals(5732L, get<SettingsRepository>().getLocationSuspend(103, CacheFirstPolicy).siteId)
        assertEquals(listOf(1), get<ProductRepository>().observeSubscriberTabs(ItemsQuery(5732), CacheFirstPolicy).first().map { it.id })

        // Unknown gym 9 gives Error and leaves 103 selected.
        assertTrue(initialize(InitializeApplicationData.Params.SelectedLocation(9)) is InitializationResult.Error)
        assertEquals(103L, get<GetSelectedGymId>().getSelectedGymId())
    }

    @Test
    fun quickPickerPutsTheSelectedLocationThenFavouritesThenTheNearest() = runBlocking<Unit> {
        select(103)
        // Marks 101 as a favourite before the picker is built.
        get<UpdateLocationFavoriteStatus>()(FavoriteStatusUpdate(101, true))
        val picker = get<GetQuickPickerLocations>().asSuspending()
        // The selected gym 103 comes first, then favourite 101, then 102. Only 101 is flagged, and
        // there are no more pages.
        assertEquals(listOf(103L, 101L, 102L), picker.locations.map { it.id })
        assertEquals(listOf(101L), picker.locations.filter { it.isFavorite }.map { it.id })
        assertFalse(picker.hasMore)
    }

    @Test
    fun clientStateAtTheSelectedSite() = runBlocking<Unit> {
        // Resolved once and called again after each change, so every call reads the current gym
        // and session.
        val state = get<GetSelectedSubscriberClientState>()
        select(101)
        // At 101 the state is Restricted, while at 103 the member's client 200031 is Selected.
        assertEquals(SubscriberClientState.Restricted, state())
        select(103)
        assertEquals(SubscriberClientState.Selected(SubscriberClientId("200031")), state())
        get<AuthSession>().signOut()
        // Signed out gives Unauthenticated(false). The member with no client gets NoSelection.
        assertEquals(SubscriberClientState.Unauthenticated(false), state())
        get<AuthSession>().signIn(UserCredentials("sam@example.com", "yoga-member-2", MEMBER_AUTH_SCOPE))
        assertEquals(SubscriberClientState.NoSelection, state())
    }

    @Test
    fun reviewVotesRelationAndAbuseReport() = runBlocking<Unit> {
        select(101)
        val relation = get<GetUserRelationToReview>()
        val review = get<GetReview>()
        // The member has no vote on 8002 at first. An up vote gives 2 up and 1 down.
        assertEquals(UserRelationToReviewEntity.None, relation(GetUserRelationToReviewParams(8002)))
        get<ReviewVoteUp>()(ReviewVoteUpParams(8002))
        assertEquals(UserRelationToReviewEntity.UpVote, relation(GetUserRelationToReviewParams(8002)))
        assertEquals(2 to 1, review(GetReviewParams(8002))!!.let { it.upVotes to it.downVotes })
        // Switching to a down vote moves the member's vote: 1 up and 2 down.
        get<ReviewVoteDown>()(ReviewVoteDownParams(8002))
        assertEquals(UserRelationToReviewEntity.DownVote, relation(GetUserRelationToReviewParams(8002)))
        assertEquals(1 to 2, review(GetReviewParams(8002))!!.let { it.upVotes to it.downVotes })

        // Reporting the loaded review succeeds and puts 8002 in the blocked ids.
        assertEquals(ReportAbuseResult.Success, get<ReportReviewAbuse>()(review(GetReviewParams(8002))))
        assertEquals(listOf(8002L), get<GetBlockedReviewIds>()())
    }

    @Test
    fun forcedLogoutsAreReportedAndUserLogoutsAreNot() = runBlocking<Unit> {
        // Logs out as a user action first. The test then expects exactly one event, so this logout
        // must not be reported.
        get<SessionManager>().logout(LogoutReason.UserInitiated, null)
        // signInMember returns the token, and the event must carry that token's value as
        // TokenSignature.
        val token = signInMember()
        // Revoking the tokens on the backend and then making an authenticated call triggers the
        // forced logout. runCatching absorbs the call's failure.
        fixture.backend.revokeTokens()
        runCatching { get<ReviewsService>().getReviews() }
        // The !! fails the test if the reporter's handler was never set.
        val handler = ForcedLogoutReporter.handler!!
        // Polls every 20 ms for up to 5 seconds, then single requires exactly one event.
        val event = withTimeout(5_000) {
            while (handler.events.isEmpty()) delay(20)
            handler.events.single()
        }
        assertEquals("ForcedLogout", event.category)
        assertEquals(token.value, event.attributes["TokenSignature"])
    }
}
