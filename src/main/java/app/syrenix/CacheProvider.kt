/*
 * Holds shared objects that are built on first request and then reused: a Coil default disk HTTP
 * cache, an icon storage over the shared client and that cache, and an icon drawable cache over
 * the storage. The getters chain downward, so one call to getIconDrawableCache builds any layer
 * still missing. initialize registers a forced-logout handler with the reporter.
 */
package app.syrenix

import android.content.Context
import coil.util.CoilUtils
import com.mindbodyonline.syrenix.api.IconStorage
import com.mindbodyonline.syrenix.api.OkHttpIconStorage
import com.mindbodyonline.syrenix.api.SyreNixApi
import com.mindbodyonline.syrenix.ui.cache.IconDrawableCache
import iconcache.DefaultIconDrawableCache
import logout.ForcedLogoutHandler
import okhttp3.Cache
import okhttp3.OkHttpClient
import logout.ForcedLogoutReporter

/**
 * Provides lazily created singleton instances of shared objects.
 */
object CacheProvider {
    /**
     * The icon storage takes this client when it is first built, so a client assigned after that
     * first build is not used by it.
     */
    var httpClient = OkHttpClient()
    var environment: SyreNixApi.Environment = SyreNixApi.Environment.STAGING

    private var httpCache: Cache? = null
    private var iconStorage: IconStorage? = null
    private var iconDrawableCache: IconDrawableCache? = null

    fun initialize() {
        ForcedLogoutReporter.register(ForcedLogoutHandler())
    }

    /**
     * Only the context from the first call is used; later calls return the stored instance
     * whatever context they pass.
     */
    fun getIconDrawableCache(context: Context): IconDrawableCache {
        return iconDrawableCache ?: run {
            DefaultIconDrawableCache(getIconStorage(context), context.resources).also { iconDrawableCache = it }
        }
    }

    fun getHttpCache(context: Context): Cache {
        return httpCache ?: run {
            CoilUtils.createDefaultCache(context).also { httpCache = it }
        }
    }

    fun getIconStorage(context: Context): IconStorage {
        return iconStorage ?: run {
            OkHttpIconStorage(httpClient, getHttpCache(context)).also { iconStorage = it }
        }
    }
}
