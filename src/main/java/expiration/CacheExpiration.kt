package expiration

import com.weldaza.fma.core.data.cache.entities.CachedStaff
import java.util.concurrent.TimeUnit

/** How long a cached staff member is served before it is fetched again. */
val STAFF_CACHE_LIFETIME_MS: Long = TimeUnit.DAYS.toMillis(1)

/**
 * True once the row is older than [STAFF_CACHE_LIFETIME_MS].
 */
fun CachedStaff.isExpired(now: Long = System.currentTimeMillis()): Boolean = now - cachedAt > STAFF_CACHE_LIFETIME_MS
