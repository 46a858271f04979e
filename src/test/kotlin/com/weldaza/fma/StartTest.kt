package com.weldaza.fma

import android.content.Intent
import android.os.Looper
import app.owner.OwnerIdProvider
import app.storage.OwnerIdStorage
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.feature.splash.domain.interactor.ProcessOwnerIdUseCase
import org.junit.After
import org.junit.Assert.assertEquals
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

    @Test
    fun launcherReachesMainActivityAndKeepsTheLaunchOwnerId() {
        val launch = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra(ProcessOwnerIdUseCase.ARG_OWNER_ID, "42")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(42, GlobalContext.get().get<OwnerIdProvider>()())
    }

    @Test
    fun ownerIdComesFromStorageElseFromBranding() {
        val storage = GlobalContext.get().get<OwnerIdStorage>()
        val provider = OwnerIdProvider(storage)
        assertEquals(1042, provider())

        storage.writeOwnerId(7)
        assertEquals(7, provider())
    }
}
