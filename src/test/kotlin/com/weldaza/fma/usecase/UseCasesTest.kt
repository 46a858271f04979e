package com.weldaza.fma.usecase

import androidx.room.Room
import app.storage.SelectedLocationStorage
import backend.BackendStandIn
import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.weldaza.fma.MEMBER_AUTH_SCOPE
import com.weldaza.fma.core.data.cache.CacheDatabase
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import credentials.UserCredentials
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import user.SelectedConnectUser

/**
 * The use cases as the app's Koin modules create them, against the backend stand-in with its
 * member signed in and an in-memory cache database.
 */
@RunWith(RobolectricTestRunner::class)
class UseCasesTest {

    private lateinit var backend: BackendStandIn
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun setUp() {
        backend = BackendStandIn.start()
        GlobalContext.get().declare(
            Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CacheDatabase::class.java).build()
        )
        get<AuthSession>().signIn(UserCredentials(BackendStandIn.MEMBER_EMAIL, BackendStandIn.MEMBER_PASSWORD, MEMBER_AUTH_SCOPE))
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun select(gymId: Long) = get<SelectedLocationStorage>().writeSelectedGymId(gymId)

    private inline fun <reified E : Throwable> failure(noinline call: suspend () -> Any?): E = runBlocking {
        try {
            call()
            fail("expected ${E::class.simpleName}")
            throw AssertionError()
        } catch (e: Throwable) {
            e as? E ?: throw e
        }
    }

    @Test
    fun selectedLocationItsInfoAndSettingsFollowTheChoice() = runBlocking<Unit> {
        failure<DataNotFoundException> { get<GetSelectedGymInfo>().findSelectedGymInfo() }
        select(102)
        val info = get<GetSelectedGymInfo>().findSelectedGymInfo()
        assertEquals(5731L to 102, info.siteId to info.locationId)
        assertEquals(102L, get<GetSelectedLocation>().findSelectedLocation().id)
        assertEquals("5731", get<GetSelectedLocationSubscriberId>().getSubscriberId().value)

        val (lakeview, evanston) = withTimeout(10_000) { get<GetGymSettings>()().onEach { select(103) }.take(2).toList() }
        assertEquals(false to true, lakeview.appointmentsEnabled to lakeview.reviewsTabEnabled)
        assertEquals(true to false, evanston.appointmentsEnabled to evanston.reviewsTabEnabled)
    }

    @Test
    fun signedInMemberAndTheirClientAtTheSelectedSite() = runBlocking<Unit> {
        select(103)
        assertEquals(SubscriberClientId("200031"), get<GetSelectedSubscriberClientId>()())
        assertEquals(SelectedConnectUser(BackendStandIn.MEMBER_ID), get<GetSelectedConnectUserId>()())
        assertEquals("Maya", get<GetPrimaryUserIdentityInfo>()()?.firstName)

        get<AuthSession>().signOut()
        assertNull(get<GetSelectedSubscriberClientId>()())
        assertNull(get<GetPrimaryUserIdentityInfo>()())
    }
}
