/*
 * Robolectric tests of wiring that the application sets up at startup. They check that
 * forced-logout events reach the registered handler, that icon caches are built once per
 * application, and that the Koin modules supply help links and a remote flag.
 */
package app

import app.config.HelpLinks
import app.remoteconfig.RemoteFlagRule
import app.syrenix.CacheProvider
import events.LogoutEvent
import logout.ForcedLogoutReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SupportTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun startRegistersTheForcedLogoutHandlerAndEventsReachIt() {
        val event = LogoutEvent("Logout", "ForcedLogout", mapOf("TokenUserId" to "u1", "RefreshTokenAge" to 600L))

        ForcedLogoutReporter.report(event)

        // handler is non-null only after startup registered it, and it records the events it
        // receives in order.
        assertEquals(listOf(event), ForcedLogoutReporter.handler!!.events)
    }

    @Test
    fun iconCachesAreBuiltOnceOverCoilsDiskCache() {
        val app = RuntimeEnvironment.getApplication()

        // Two calls returning the same instance show that the cache is built once and then reused.
        assertSame(CacheProvider.getIconDrawableCache(app), CacheProvider.getIconDrawableCache(app))
        assertSame(CacheProvider.getIconStorage(app), CacheProvider.getIconStorage(app))
        // Only the directory name, image_cache, is compared, not its full path.
        assertEquals(File(app.cacheDir, "image_cache").name, CacheProvider.getHttpCache(app).directory.name)
    }

    @Test
    fun helpLinksAndRemoteFlagComeFromTheAppModules() {
        // The global Koin context is already started by the application; tearDown stops it after
        // each test.
        val koin = GlobalContext.get()
        val links = koin.get<HelpLinks>()

        assertEquals("https://help.example/support/", links.supportUrl)
        assertEquals("https://help.example/faq/brandedapp/Android/", links.faqUrl)
        assertEquals("https://help.example/contact/", links.contactUrl)
        // The flag rule is invoked as a function and reads false here.
        assertFalse(koin.get<RemoteFlagRule>()())
    }
}
