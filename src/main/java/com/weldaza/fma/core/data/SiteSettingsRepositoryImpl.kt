/*
 * Serves per-site settings by choosing, for each call, between a local store and a remote service
 * according to a source policy, in one-shot and observable forms. Reads go through a cache step
 * that returns stored entities on a hit and otherwise runs a fallback; the fallback is either an
 * empty list or a network fetch. Network fetches run through the delegated coalesce helper with
 * the site id as key, and the results are normally written back to the store. Writing back lets
 * observers of the store receive the fetched settings.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult.CacheError
import com.weldaza.fma.core.data.cache.CacheResult.CacheHit
import com.weldaza.fma.core.data.cache.CacheResult.CacheMiss
import com.weldaza.fma.core.data.cache.SiteSettingsDao
import com.weldaza.fma.core.data.cache.mapToCacheResults
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.remote.service.SiteSettingsService
import com.weldaza.fma.core.functional.ApiCallWrapper
import com.weldaza.fma.core.functional.CoalescenceOwner
import app.entity.SiteSettingsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import mapper.mapBody
import app.mapper.toSiteSettingsEntities
import app.mapper.toSiteSettingValues
import app.mapping.toCacheEntities
import app.data.repository.SiteSettingsRepository
import app.data.repository.SiteSettingsSource
import app.data.repository.CategorySource.CacheFirstPolicy
import app.data.repository.CategorySource.ForceRefreshPolicy
import app.data.repository.CategorySource.NetworkOnlyPolicy

class SiteSettingsRepositoryImpl(
    private val networkService: SiteSettingsService,
    private val cacheService: SiteSettingsDao,
    private val wrapper: ApiCallWrapper,
    coalescenceOwner: CoalescenceOwner
) : SiteSettingsRepository, CoalescenceOwner by coalescenceOwner {

    /**
     * On a miss or error the caller-supplied fallback decides the result; after a read error the
     * stored settings for the site are deleted first, so the failing data is gone before the
     * fallback runs.
     */
    private suspend fun getSettingsCache(siteId: String, onCacheMiss: suspend () -> List<SiteSettingsEntity>): List<SiteSettingsEntity> {
        val cacheResult = cacheService.loadSettings(siteId).toCacheResult()
        return when (cacheResult) {
            is CacheHit -> cacheResult.value.toSiteSettingsEntities()
            CacheMiss -> onCacheMiss()
            CacheError -> {
                cacheService.deleteSettings(siteId)
                onCacheMiss()
            }
        }
    }

    /**
     * mapLatest cancels an unfinished fallback when the store emits again. Unlike the one-shot
     * path, an error here does not delete the stored settings.
     */
    private fun getSettingsCacheFlow(siteId: String, onCacheMiss: suspend () -> List<SiteSettingsEntity>): Flow<List<SiteSettingsEntity>> {
        return cacheService.observeSettings(siteId)
            .mapToCacheResults()
            .mapLatest { cacheResult ->
                when (cacheResult) {
                    is CacheHit -> cacheResult.value.toSiteSettingsEntities()
                    CacheMiss -> onCacheMiss()
                    CacheError -> onCacheMiss()
                }
            }
            .distinctUntilChanged()
    }

    /**
     * The cast is needed because a Class token cannot carry the List element type.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun getSettingsNetwork(siteId: String, skipCache: Boolean = false): List<SiteSettingsEntity> =
        coalesce(siteId, List::class.java as Class<List<SiteSettingsEntity>>, "getSettingsNetwork", null) {
            val response = wrapper.execute {
                networkService.getSiteSettings(siteId, emptyList())
            }
            // The save happens after mapping, so the store receives the same values that are
            // returned; skipCache only skips the write.
            response.mapBody { it.toSiteSettingValues(siteId) }.also {
                if (!skipCache) {
                    cacheService.saveSettings(siteId, it.toCacheEntities())
                }
            }
        }

    override suspend fun getSiteSettings(siteId: String, source: SiteSettingsSource?): List<SiteSettingsEntity> {
        return when (source) {
            CacheFirstPolicy -> {
                // Cache-only read: a miss yields an empty list and never reaches the network.
                getSettingsCache(siteId) { listOf() }
            }
            is ForceRefreshPolicy -> {
                getSettingsNetwork(siteId, source.skipCache)
            }
            NetworkOnlyPolicy -> {
                // With the cache cleared, the default path has to load from the network
                cacheService.deleteSettings(siteId)
                // Re-entering with a null source sends the now-empty cache to the network
                // fallback, which also saves the result.
                getSiteSettings(siteId, null)
            }
            null -> {
                getSettingsCache(siteId) {
                    getSettingsNetwork(siteId)
                }
            }
        }
    }

    override fun getSiteSettingsFlow(siteId: String, source: SiteSettingsSource?): Flow<List<SiteSettingsEntity>> {
        return when (source) {
            CacheFirstPolicy -> {
                getSettingsCacheFlow(siteId) {
                    listOf()
                }
            }
            is ForceRefreshPolicy -> flow { emit(getSettingsNetwork(siteId, source.skipCache)) }
            NetworkOnlyPolicy -> {
                // The delete is inside the flow builder, so it runs on every collection rather
                // than when the flow is created.
                flow {
                    cacheService.deleteSettings(siteId)
                    emitAll(getSiteSettingsFlow(siteId))
                }
            }
            null -> {
                // A miss fetches from the network and emits the result; the save that follows
                // refreshes the observed store.
                getSettingsCacheFlow(siteId) {
                    getSettingsNetwork(siteId)
                }
            }
        }
    }
}
