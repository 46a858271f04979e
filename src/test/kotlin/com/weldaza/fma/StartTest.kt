/*
 * Drives SplashActivity under Robolectric against the backend that BackendStandIn.start() runs.
 * Each launch starts one and stops it before returning or failing. The launch helper pumps the
 * main looper with short real sleeps between rounds, so answers produced on other threads reach
 * the activity. It hands the activity back once the caller's condition holds. The tests then read
 * results from Koin: the owner id provider, the selected gym lookup and the owner id storage, with
 * Koin stopped after every test.
 */
package com.weldaza.fma

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.BackendStandIn
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.yogagalleryllc.R
import app.owner.OwnerIdProvider
import app.storage.OwnerIdStorage
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.feature.splash.domain.interactor.ProcessOwnerIdUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun tearDown() = stopKoin()

    /** Launches the splash with an owner id and runs the main looper until [done] or a timeout. */
    private fun launch(ownerId: String, done: (SplashActivity) -> Boolean): SplashActivity {
        val backend = BackendStandIn.start()
        val launch = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra(ProcessOwnerIdUseCase.ARG_OWNER_ID, ownerId)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // 250 rounds of a 20 ms sleep bound the wait to about five seconds of sleeping. The
        // condition is checked before each sleep, so one already met costs nothing.
        repeat(250) {
            // The backend is stopped on success too, before the activity is handed back.
            if (done(splash)) return splash.also { backend.stop() }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        backend.stop()
        throw AssertionError("the splash did not get there")
    }

    @Test
    fun launcherLoadsTheOwnersFirstLocationAndReachesMainActivity() {
        // Done as soon as the splash has asked to start another activity. Peeking leaves that
        // intent queued for the assertion below.
        val splash = launch("1042") { shadowOf(it).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // OwnerIdProvider is invoked as a function and must yield the id passed as the intent
        // extra.
        assertEquals(1042, GlobalContext.get().get<OwnerIdProvider>()())
        assertEquals(101L, GlobalContext.get().get<GetSelectedGymId>().getSelectedGymId())
    }

    @Test
    fun splashTellsWhenTheStudioCannotBeLoaded() {
        val error = RuntimeEnvironment.getApplication().getString(R.string.splash_error)
        // This owner id is expected not to load, so the wait ends once the status view's text
        // equals the splash_error string.
        val splash = launch("9") { it.requireViewById<TextView>(R.id.splash_status).text == error }

        // No activity may have been started after the error.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun ownerIdComesFromStorageElseFromBranding() {
        val storage = GlobalContext.get().get<OwnerIdStorage>()
        // With nothing written yet the provider gives 1042, the value the launch test also
        // expects. Once 7 is written the provider reads it, so a stored id wins.
        val provider = OwnerIdProvider(storage)
        assertEquals(1042, provider())

        storage.writeOwnerId(7)
        assertEquals(7, provider())
    }
}
