package com.weldaza.fma.core.functional

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred

/**
 * Runs one call for concurrent requests of the same thing: callers asking while it runs get its
 * result (or its failure) instead of starting their own.
 */
interface CoalescenceOwner {
    suspend fun <T> coalesce(key: String, type: Class<T>, name: String, extra: Any?, block: suspend () -> T): T
}

/**
 * Keeps the calls in flight by name, key, extra value and result type.
 */
class CallCoalescer : CoalescenceOwner {
    private val running = ConcurrentHashMap<List<Any?>, CompletableDeferred<Any?>>()

    override suspend fun <T> coalesce(key: String, type: Class<T>, name: String, extra: Any?, block: suspend () -> T): T {
        // All four parts must match for callers to share a call. The same key with a different
        // type or extra value starts a separate call.
        val id = listOf(name, key, extra, type)
        val call = CompletableDeferred<Any?>()
        // Only the caller that finds no entry runs block. Later callers wait on its deferred and
        // get its result or its exception.
        val joined = running.putIfAbsent(id, call)
        @Suppress("UNCHECKED_CAST")
        if (joined != null) return joined.await() as T
        try {
            return block().also { call.complete(it) }
        } catch (e: Throwable) {
            call.completeExceptionally(e)
            throw e
        } finally {
            // The entry is dropped once the call ends, so results are never cached. The
            // two-argument remove leaves a newer caller's entry in place.
            running.remove(id, call)
        }
    }
}
