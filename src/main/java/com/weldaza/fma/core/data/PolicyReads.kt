package com.weldaza.fma.core.data

import app.data.repository.CategorySource
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform

/**
 * One read by the data-source policy: the cache only (a miss throws [DataNotFoundException]), the
 * network (stored unless skipCache is set), or with no policy the cache and on a miss the network.
 * The cache gives null for a miss; the network block is told whether to store what it fetched.
 */
internal suspend fun <T : Any> CategorySource?.read(cache: suspend () -> T?, network: suspend (store: Boolean) -> T): T =
    when (this) {
        // A miss here never falls back to the network.
        CategorySource.CacheFirstPolicy -> cache() ?: throw DataNotFoundException("Not in the cache")
        CategorySource.NetworkOnlyPolicy -> network(true)
        is CategorySource.ForceRefreshPolicy -> network(!skipCache)
        // With no policy: the cache first, and only on a miss the network, which stores what it
        // fetched.
        null -> cache() ?: network(true)
    }

/**
 * The same as a stream: the cache's values (with no policy a miss fetches and stores, and the cache
 * then emits what was stored), or for the network policies the network's value once.
 */
internal fun <T : Any> CategorySource?.observe(cache: () -> Flow<T?>, network: suspend (store: Boolean) -> T): Flow<T> =
    when (this) {
        // Misses are skipped, so nothing is emitted until the cache holds a value.
        CategorySource.CacheFirstPolicy -> cache().filterNotNull()
        // The first distinctUntilChanged stops a repeated null from fetching twice. The second
        // drops the stored value when the cache emits it again after the fetch.
        null -> cache().distinctUntilChanged().transform { emit(it ?: network(true)) }.distinctUntilChanged()
        else -> flow { emit(read({ null }, network)) }
    }
