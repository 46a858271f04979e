package com.weldaza.fma.core.data.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * What a cache read gave: the stored value, nothing, or a failed read.
 */
sealed class CacheResult<out T> {
    data class CacheHit<out T>(val value: T) : CacheResult<T>()
    /**
     * Also used when a read throws (see CacheError); in every case the caller learns nothing
     * beyond the miss.
     */
    object CacheMiss : CacheResult<Nothing>()
    /**
     * The exception that caused it is not kept.
     */
    object CacheError : CacheResult<Nothing>()
}

/**
 * Null and an empty collection are misses; anything else is a hit.
 */
fun <T> T?.toCacheResult(): CacheResult<T> = when {
    this == null -> CacheResult.CacheMiss
    // An empty stored collection is a miss, so an empty list never reads as a hit.
    this is Collection<*> && isEmpty() -> CacheResult.CacheMiss
    else -> CacheResult.CacheHit(this)
}

/**
 * Each emission as a cache result; a failing read emits CacheError and ends the flow.
 */
fun <T> Flow<T?>.toCacheResult(): Flow<CacheResult<T>> =
    map { it.toCacheResult() }.catch { emit(CacheResult.CacheError) }

/**
 * The same as toCacheResult on a list flow.
 */
fun <T> Flow<List<T>>.mapToCacheResults(): Flow<CacheResult<List<T>>> = toCacheResult()

fun <T> Flow<List<T>>.toFlow(): Flow<CacheResult<List<T>>> = toCacheResult()
