/*
 * Checks how values and flows become CacheResult values and how SubscriberInfoCache ages out its
 * entry. Null or empty input is a miss and anything else a hit; a flow maps each list in turn, and
 * a read that throws after emitting ends with CacheError instead of passing the exception on.
 */
package com.weldaza.fma.core.data.cache

import app.entity.ConsumerIdentityStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CacheResultTest {

    @Test
    fun nullAndEmptyAreMissesAndAnythingElseIsAHit() {
        assertEquals(CacheResult.CacheMiss, (null as String?).toCacheResult())
        assertEquals(CacheResult.CacheMiss, emptyList<Int>().toCacheResult())
        assertEquals(CacheResult.CacheHit(listOf(1)), listOf(1).toCacheResult())
    }

    @Test
    fun flowsEmitAResultPerListAndAnErrorWhenTheReadFails() = runBlocking {
        assertEquals(
            listOf(CacheResult.CacheHit(listOf(1)), CacheResult.CacheMiss),
            flowOf(listOf(1), emptyList()).toFlow().toList()
        )
        val failing = flow<List<Int>> {
            emit(listOf(2))
            // Throwing after the first emission checks that the hit already sent is kept and that
            // the failure becomes one trailing CacheError.
            throw IllegalStateException("disk")
        }
        assertEquals(listOf(CacheResult.CacheHit(listOf(2)), CacheResult.CacheError), failing.mapToCacheResults().toList())
    }

    @Test
    fun subscriberInfoIsServedForItsSiteForOneDay() {
        val cache = SubscriberInfoCache()
        val info = ConsumerIdentityStatus(true)
        cache.putSubscriberInfo("1", info)
        assertSame(info, cache.getSubscriberInfo("1"))

        // Moves the private cachedAt timestamp 25 hours back, past the one-day window, so expiry
        // is tested without waiting; renaming that field breaks this reflection.
        SubscriberInfoCache::class.java.getDeclaredField("cachedAt").apply { isAccessible = true }
            .setLong(cache, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25))
        assertNull(cache.getSubscriberInfo("1"))

        cache.putSubscriberInfo("1", info)
        assertNull(cache.getSubscriberInfo("2"))
        assertNull(cache.getSubscriberInfo("1"))
    }
}
