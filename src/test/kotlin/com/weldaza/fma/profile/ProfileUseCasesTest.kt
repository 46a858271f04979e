/*
 * Exercises the profile use cases end to end. Each test writes a gym id with select, resolves a
 * use case from the global Koin context and asserts on what it returns from the fixture's backend,
 * the cache and the auth session. The use cases read the selected gym when they are invoked, so
 * the gym is always written first. Several tests then stop the backend, sign out or switch to the
 * member with no client, and check how the same use case's answer changes. NetworkOnlyPolicy and
 * the default policy are compared to tell cached results from fresh ones.
 */
package com.weldaza.fma.profile

import android.graphics.Bitmap
import api.request.BookClassRequest
import app.booking.api.BookingApi
import app.data.repository.CategorySource.NetworkOnlyPolicy
import app.data.repository.SubscriberClientRepository
import app.entity.BookingItem
import app.entity.GenderOption
import app.entity.NumericValue
import app.entity.SiteSummary
import app.params.GetClientProfileParam
import app.params.GetEditSubscriberClientProfileViewParam
import app.params.GetSubscriberCreditCardParam
import app.storage.SelectedLocationStorage
import backend.BackendStandIn
import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.mindbodyonline.syrenix.domain.ClassInstanceId
import com.mindbodyonline.syrenix.domain.SpotReservation
import com.mindbodyonline.syrenix.domain.SubscriberId
import com.mindbodyonline.syrenix.domain.usecase.GetSpotReservations
import com.weldaza.fma.BackendFixture
import com.weldaza.fma.MEMBER_AUTH_SCOPE
import com.weldaza.fma.core.data.cache.UserSiteDao
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.UserRegion
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection.UPCOMING
import com.weldaza.fma.feature.profile.domain.interactor.*
import com.weldaza.fma.feature.profile.presentation.FieldEditor.Field
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.SiteLinkState
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.fma.feature.profile.presentation.VisitRatingState
import com.weldaza.fma.feature.profile.presentation.mapper.emptyProfileEditorState
import credentials.UserCredentials
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import query.CountryQuery
import query.RegionQuery
import result.ClientResult
import signature.SaveResult
import user.SelectedConnectUser

/**
 * The profile's use cases as the app's Koin modules create them, against the backend stand-in
 * with its member (Maya, a client at both sites) signed in and an in-memory cache database; Sam
 * is a member with no client anywhere. Gym 101 is at site 5731, gym 103 at site 5732.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileUseCasesTest {

    /**
     * JUnit 4 builds a new test class instance for every test method, so every test gets its own
     * fixture; fixture.backend is the server that tests stop to force the error paths.
     */
    @get:Rule val fixture = BackendFixture()
    /**
     * Looks the dependency up in the global Koin context at call time, so every lookup sees the
     * definitions of the running test; the reified type picks the definition.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()
    /**
     * The edit view test expects the editor state to carry exactly this option. The stored profile
     * at the same site reads as the Female option, so this value has to match in every field.
     */
    private val male = GenderOption(2, 5731, "Male", true, false)
    /**
     * Shared by every editView call. Of its values, the tests only check the gender option.
     */
    private val editParam = GetEditSubscriberClientProfileViewParam("No name", 1, 2, "", "", "", "", "", "", "", "", GetClientProfileParam(genderOption = male))

    /**
     * Signs in through the shared AuthSession with the member auth scope.
     */
    private fun signIn(email: String, password: String) = get<AuthSession>().signIn(UserCredentials(email, password, MEMBER_AUTH_SCOPE))
    /**
     * Signs out, then signs in the member who has no client at any site. The function returns the
     * signOut result; the sign-in runs inside also.
     */
    private fun signInSam() = get<AuthSession>().signOut().also { signIn("sam@example.com", "yoga-member-2") }
    /**
     * Must run before any use case that depends on the location, because they read the stored gym
     * id when called.
     */
    private fun select(gymId: Long) = get<SelectedLocationStorage>().writeSelectedGymId(gymId)
    /**
     * Uses NetworkOnlyPolicy, so the result reflects the backend and not the cache. The cast
     * throws ClassCastException for any result other than ClientFound.
     */
    private suspend fun selectedClient() = (get<GetSelectedSubscriberClientProfile>()(NetworkOnlyPolicy) as ClientResult.ClientFound).profile
    /**
     * Selects the gym, then collects the first count states of the edit view flow. take ends the
     * collection, so the flow never has to complete, and withTimeout fails the test after 20
     * seconds if fewer states arrive. The default count of 2 covers Loading plus the first settled
     * state.
     */
    private suspend fun editView(gymId: Long, onEach: (ProfileEditorState) -> Unit = {}, count: Int = 2) =
        withTimeout(20_000) { select(gymId); get<GetEditSubscriberClientProfileView>()(editParam).onEach(onEach).take(count).toList() }

    @Test
    fun clientProfileReadUpdateAndCache() = runBlocking<Unit> {
        select(101)
        // Called without a policy argument. The same call after the backend stops shows that this
        // default can answer from the cache.
        val found = (get<GetSelectedSubscriberClientProfile>()() as ClientResult.ClientFound).profile
        assertEquals("Maya" to "Chicago", found.subscriberClientProfile.firstName to found.subscriberClientProfile.city)
        assertEquals(SubscriberClientId("100015"), found.userBusinessLink.clientId)
        assertEquals("CHK-100015" to "Maya Lopez", found.clientCheckInId?.value to found.connectUserProfile?.displayName)
        assertEquals("CHK-100015", get<GetSelectedSubscriberClientCheckInId>()()?.value)
        assertEquals("maya@example.com", get<GetSelectedConnectUserProfile>().loadConnectUserProfile()?.emailAddress)

        // Writes the new city through the repository. The network-only read that follows confirms
        // the backend kept the change.
        get<SubscriberClientRepository>().updateSubscriberClientProfile(found.subscriberClientProfile.copy(city = "Evanston"))
        assertEquals("Evanston", selectedClient().subscriberClientProfile.city)
        // With the backend stopped, the default read still returns both the updated city and the
        // check-in id, so the earlier reads left them cached. A network-only read now gives
        // ClientError instead.
        fixture.backend.stop()
        val cached = (get<GetSelectedSubscriberClientProfile>()() as ClientResult.ClientFound).profile
        assertEquals("Evanston" to "CHK-100015", cached.subscriberClientProfile.city to cached.clientCheckInId?.value)
        assertTrue(get<GetSelectedSubscriberClientProfile>()(NetworkOnlyPolicy) is ClientResult.ClientError)
    }

    @Test
    fun noClientProfileWithoutAClientOrSignedOut() = runBlocking<Unit> {
        select(101)
        // The member signed in from here on has no client at site 5731. Each client lookup below
        // comes back empty (ClientNotFound, null, or the blank editor state) rather than failing.
        signInSam()
        assertEquals(ClientResult.ClientNotFound, get<GetSelectedSubscriberClientProfile>()())
        assertNull(get<GetSelectedSubscriberClientCheckInId>()())
        assertEquals(emptyProfileEditorState(), get<GetSelectedSubscriberClientProfileEditorState>()())
        // Once signed out, the profile lookup still gives ClientNotFound, and the connect user
        // profile becomes null.
        get<AuthSession>().signOut()
        assertEquals(ClientResult.ClientNotFound, get<GetSelectedSubscriberClientProfile>()())
        assertNull(get<GetSelectedConnectUserProfile>().loadConnectUserProfile())
    }

    @Test
    fun editProfileViewOfAClient() = runBlocking<Unit> {
        // Updating this pending edit from inside onEach is what makes the flow emit the third
        // state checked below; count = 3 waits for it.
        val pending = get<GetPendingSubscriberClientProfileUpdate>()
        // The check on the loaded first name runs the update only once. The state emitted after
        // the update has "May", which no longer matches.
        val states = editView(101, { if (it is ProfileEditorState.ProfileEditor && it.editorState.firstName.value == "Maya") {
            pending.update(it.editorState.copy(firstName = Field("May")))
        } }, count = 3)
        // The expected order is Loading, then the loaded editor, then the editor with the pending
        // change applied.
        assertEquals(ProfileEditorState.Loading, states[0])
        val editor = states[1] as ProfileEditorState.ProfileEditor
        assertEquals("Maya Lopez", editor.fullName.fullName)
        // Country, state and referral are compared by code, gathered in one list so that one
        // assertion covers all three.
        assertEquals(listOf("US", "IL", "Friend"), with(editor.editorState) { listOf(addressCountry.value?.code, addressState.value?.code, referredBy.value?.code) })
        assertEquals(listOf("Illinois", "Wisconsin"), editor.states.map { it.name })
        assertEquals(3 to true, editor.referralOptions.size to editor.liabilityWaiver.isRequired)
        assertEquals(male, editor.editorState.gender.value)
        assertEquals("May", (states[2] as ProfileEditorState.ProfileEditor).editorState.firstName.value)

        // At gym 103 (site 5732) the second state is ProfileLoaded with the same full name, not an
        // editor.
        assertEquals(ProfileEditorState.ProfileLoaded(editor.fullName), editView(103)[1])
        fixture.backend.stop()
        // With the backend stopped, the second state is FullFetchError.
        assertTrue(editView(101)[1] is ProfileEditorState.FullFetchError)
    }

    @Test
    fun editProfileViewWithoutAClientOrSignedOut() = runBlocking<Unit> {
        signInSam()
        // For a member without a client, the editor still opens at site 5731. Its first name is
        // filled in and its country is null.
        val editor = editView(101)[1] as ProfileEditorState.ProfileEditor
        assertEquals("Sam" to null, editor.editorState.firstName.value to editor.editorState.addressCountry.value)
        // At site 5732 the same member gets ProfileSiteUnavailable with NoSiteLink.
        assertEquals(ProfileEditorState.ProfileSiteUnavailable(SiteLinkState.NoSiteLink), editView(103)[1])
        get<AuthSession>().signOut()
        // When signed out, the whole two-state result is Loading followed by
        // GuestUserState(false).
        assertEquals(listOf(ProfileEditorState.Loading, ProfileEditorState.GuestUserState(false)), editView(101))
    }

    @Test
    fun editorStateRegionAndFormData() = runBlocking<Unit> {
        select(101)
        val state = get<GetSelectedSubscriberClientProfileEditorState>()()
        assertEquals("US" to "IL", state.addressCountry.value?.code to state.addressState.value?.code)
        // The stored client's gender is the Female option from site 5731, and its referral code is
        // Friend.
        assertEquals(GenderOption(1, 5731, "Female", true, false) to "Friend", state.gender.value to state.referredBy.value?.code)
        assertEquals(listOf("Female", "Male", "Prefer not to say"), get<GetGenderOptions>()().map { it.name })
        assertTrue(get<GetRequiredSubscriberProfileFields>()().state)
        assertEquals(listOf("Friend", "Web search", "Walked by"), get<GetReferralTypes>()().map { it.code })

        // single throws unless exactly one country has code CA.
        val canada = get<GetCountries>()().single { it.code == "CA" }
        assertEquals(listOf("Ontario"), get<GetProvinces>()(CountryQuery(canada))?.map { it.name })
        // A CountryQuery with no country gives an empty list, not null.
        assertEquals(emptyList<Any>(), get<GetProvinces>()(CountryQuery()))
        // Blanks the country code but keeps state ON, so GetUserRegion has only the locale to go
        // on for the country. With fr_CA the result is Canada, and ON resolves to Ontario.
        val noCountry = selectedClient().subscriberClientProfile.copy(countryCode = "", state = "ON")
        val region = get<GetUserRegion>()(RegionQuery(localeCode = "fr_CA", subscriberClientProfile = noCountry))
        assertEquals(canada to "Ontario", region.country to region.state?.name)

        // At site 5732 there are no referral types.
        select(103)
        assertTrue(get<GetReferralTypes>()().isEmpty())
        // With locale en-CA, written with a hyphen, the country still resolves to Canada. The
        // state comes back null even though the profile still says ON.
        assertEquals(UserRegion(canada, null), get<GetUserRegion>()(RegionQuery(localeCode = "en-CA", subscriberClientProfile = noCountry)))
    }

    @Test
    fun upcomingAndPreviousVisitsWithSpotsAndRatings() = runBlocking<Unit> {
        select(101)
        // Books class 7001 for the member at site 5731, so it becomes the upcoming visit.
        get<BookingApi>().bookVisit("5731", BackendStandIn.MEMBER_ID, BookClassRequest(7001))
        // This map is held by GetSpotReservations. Writing to it here changes what the next visit
        // query reports.
        val spots = get<GetSpotReservations>().reservations
        val key = SubscriberId("100015") to ClassInstanceId("7001")
        // Keyed by client id and class instance. While the reservation is PENDING, the visit shows
        // no spot, as the next assertion expects.
        spots[key] = SpotReservation("Main", "A", "3", SpotReservation.Status.PENDING)
        // Reads the spot of the first state. The casts through Available and the class booking
        // throw for any other shape.
        fun spotOf(states: List<VisitDirectionState>) =
            ((states[0] as VisitDirectionState.Available).entity.details as BookingItem.Class).classDetails.spotReservation
        assertNull(spotOf(get<GetProfileScheduleVisits>()().first()))
        // Confirming the reservation is enough to make spot 3 appear on the upcoming visit.
        spots[key] = spots.getValue(key).copy(status = SpotReservation.Status.CONFIRMED)
        // Destructuring a list needs at least two states in the first emission. The first is the
        // upcoming visit and the second the previous one.
        val (upcoming, previous) = get<GetProfileScheduleVisits>()().first().map { it as VisitDirectionState.Available }
        assertEquals("Morning Flow" to UPCOMING, upcoming.entity.name to upcoming.direction)
        assertEquals("3", spotOf(listOf(upcoming))?.number)
        // The previous visit carries a Rated state whose rating id is 8001.
        assertEquals("Sunset Flow" to 8001L, previous.entity.name to (previous.entity.ratingState as VisitRatingState.Rated).rating.id)

        select(103)
        // At site 5732 the previous visit's rating state is Unavailable.
        assertEquals(VisitRatingState.Unavailable, (get<GetProfileScheduleVisits>()().first()[1] as VisitDirectionState.Available).entity.ratingState)
        get<AuthSession>().signOut()
        // Once signed out, the first emission is a single Empty state for the upcoming direction.
        assertEquals(listOf(VisitDirectionState.Empty(UPCOMING)), get<GetProfileScheduleVisits>()().first())
    }

    @Test
    fun purchasesCardAndSites() = runBlocking<Unit> {
        select(101)
        // Passes true; the signed-out call later uses the default argument.
        assertEquals(listOf("Drop-in class"), get<GetPurchaseHistory>()(true).first().map { it.description })
        // The known client's card ends in 4242.
        assertEquals("4242", get<GetSubscriberCreditCard>()(GetSubscriberCreditCardParam(SubscriberClientId("100015"))).lastFour)
        // An unknown client id fails with a Retrofit HttpException with code 404. If a different
        // exception came out, the cast would throw.
        assertEquals(404, runCatching { get<GetSubscriberCreditCard>()(GetSubscriberCreditCardParam(SubscriberClientId("9"))) }
            .exceptionOrNull().let { (it as retrofit2.HttpException).code() })

        // Compared as a set, so neither order nor duplicates matter.
        val sites = listOf(5731, 5732).map(NumericValue::fromInt).toSet()
        assertEquals(sites, get<GetUniqueAppSiteIds>()())
        val maya = SelectedConnectUser(BackendStandIn.MEMBER_ID)
        // Seeds the user-site cache directly: one row for site 5732 with a client id, and one for
        // site 8000.
        get<UserSiteDao>().insertUserSites(listOf(
            SiteSummary(1, maya, NumericValue.fromInt(5732), "Yoga Gallery North", SubscriberClientId("200031")),
            SiteSummary(2, maya, NumericValue.fromInt(8000), "Elsewhere", SubscriberClientId("")),
        ))
        // Only 5732 comes back, although rows for both sites were inserted.
        assertEquals(setOf(NumericValue.fromInt(5732)), get<GetUserSiteIds>()())

        get<AuthSession>().signOut()
        // After sign-out, the purchase history and the user site ids are both empty.
        assertEquals(emptyList<Any>(), get<GetPurchaseHistory>()().first())
        assertEquals(emptySet<Any>(), get<GetUserSiteIds>()())
    }

    @Test
    fun loginStatusAndForcedLogout() = runBlocking<Unit> {
        val status = get<GetUserLoginStatus>()
        assertTrue(status.isAuthenticated())
        // Right after sign-in, no token refresh is needed.
        assertFalse(status.isTokenRefreshNeeded())
        // The block signs out, so the observer receives the block's result and its own result is
        // returned: "done" becomes "forced: done".
        assertEquals("forced: done", status.withForceLogoutObserver({ "forced: $it" }) { get<AuthSession>().signOut(); "done" })
        // The direct call and the first value of the observed flow both report UNAUTHENTICATED.
        assertEquals(LoginStatus.UNAUTHENTICATED to LoginStatus.UNAUTHENTICATED, status() to status.observeLoginStatus().first())
        // With no logout inside the block, the block's result passes through unchanged.
        assertEquals("done", status.withForceLogoutObserver({ "forced: $it" }) { "done" })
    }

    @Test
    fun liabilityWaiverSignedUploadedOrStored() = runBlocking<Unit> {
        select(101)
        assertTrue(get<GetLiabilityWaiver>()().run { isVisible && isRequired })
        // The waiver is shown and required, and the client has not yet accepted the release.
        assertFalse(selectedClient().subscriberClientProfile.liabilityRelease)
        // An 8 by 8 ARGB bitmap is enough as the signature image.
        val signature = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val store = get<StoreOrUploadPendingLiabilityWaiverSignature>()
        // With a client at the site, the signature is uploaded and the profile's liabilityRelease
        // flag becomes true.
        assertEquals(SaveResult.Uploaded, store(signature))
        assertTrue(selectedClient().subscriberClientProfile.liabilityRelease)
        // For the member with no client, the same call stores the signature as a file instead, and
        // the stored file must not be empty.
        signInSam()
        val stored = store(signature) as SaveResult.Stored
        assertTrue(stored.signature.file.length() > 0)
    }
}
