package com.weldaza.fma

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.room.Room
import backend.BackendStandIn
import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.weldaza.fma.core.data.cache.CacheDatabase
import credentials.UserCredentials
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/**
 * The backend stand-in around each test of a class (`@get:Rule val fixture = BackendFixture()`):
 * started before the test's own setup, with an in-memory cache database declared in Koin
 * ([inMemoryCache]) and the seed member signed in ([signedIn]); Koin and the backend are stopped after.
 */
class BackendFixture(private val inMemoryCache: Boolean = true, private val signedIn: Boolean = true) : TestRule {
    lateinit var backend: BackendStandIn

    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            // Reset first, before the backend starts or anything composes, so no dispatch a
            // previous test left posted can block this test's composables.
            restartComposeMainDispatcher()
            backend = BackendStandIn.start()
            try {
                // Declared before the test's own setup runs, so whatever that setup builds
                // resolves this database from Koin.
                if (inMemoryCache) GlobalContext.get().declare(
                    Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CacheDatabase::class.java).build()
                )
                if (signedIn) signInMember()
                base.evaluate()
            } finally {
                // In finally, so Koin and the backend are stopped even when the test or its setup
                // throws; the next test then starts with neither running.
                stopKoin()
                backend.stop()
            }
        }
    }
}

/**
 * Compose's main dispatcher outlives each test, while Robolectric drops the main looper's messages
 * after it: a dispatch still posted then would leave the dispatcher waiting on it for good, and the
 * next test's composables would never load. Each test starts it with no dispatch scheduled; what it
 * still holds runs with the next one.
 */
private fun restartComposeMainDispatcher() {
    // The Main context's interceptor element is the dispatcher object itself, which holds the two
    // flags.
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
    // Private fields, reached by reflection: if either is renamed, getDeclaredField throws
    // NoSuchFieldException and every test using the fixture fails.
    field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
    field("scheduledFrameDispatch").setBoolean(dispatcher, false)
}

/** Signs the backend stand-in's seed member in; the session's token. */
fun signInMember() = GlobalContext.get().get<AuthSession>()
    .signIn(UserCredentials(BackendStandIn.MEMBER_EMAIL, BackendStandIn.MEMBER_PASSWORD, MEMBER_AUTH_SCOPE))

/** The [E] that [call] throws; fails if it returns, and throws on any other error. */
inline fun <reified E : Throwable> failure(noinline call: suspend () -> Any?): E = runBlocking {
    try {
        call()
        fail("expected ${E::class.simpleName}")
        // Never reached, since fail throws; it only gives the try block the type Nothing.
        throw AssertionError()
    } catch (e: Throwable) {
        // An error of any other type is rethrown unchanged rather than wrapped.
        e as? E ?: throw e
    }
}
