/*
 * Serves single staff records from a local cache or the remote API, depending on the source policy
 * the caller passes, and lists staff straight from the API. Cache lookups are sorted into a hit, a
 * miss or an expired entry. Network fetches map the API record to an entity and, unless told to
 * skip, write it back to the cache so that later cache reads can find it.
 */
package com.weldaza.fma.core.data

import app.mapping.toCachedStaff
import app.client.StaffApi
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.StaffCacheService
import com.weldaza.fma.core.data.cache.entities.CachedStaff
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.data.remote.exception.RemoteDataNotFoundException
import app.entity.StaffEntity
import expiration.isExpired
import app.mapper.toStaffEntity
import app.mapper.toStaffMember
import app.data.repository.CategorySource as SiteSettingsSource
import app.data.repository.StaffRepository

class StaffRepositoryImpl(
    private val remoteStaffService: StaffApi,
    private val cacheStaffService: StaffCacheService,
) : StaffRepository {


    private suspend fun getStaffFromCache(
        staffId: Long,
        siteId: String
    ): CacheResult<CachedStaff> {
        val staff = cacheStaffService.getStaff(staffId, siteId)
        return if (staff != null) {
            // An expired record comes back as CacheError rather than a hit, so every caller below
            // treats it the same as a miss.
            if (staff.isExpired()) {
                CacheResult.CacheError
            } else {
                CacheResult.CacheHit(staff)
            }
        } else {
            CacheResult.CacheMiss
        }
    }

    private suspend fun getStaffFromNetwork(
        staffId: Long,
        siteId: String,
        skipCache: Boolean = false,

        ): StaffEntity {
        // Queries the API with a one-element id list and keeps only the first result; an empty
        // response throws instead of returning null.
        val staff = remoteStaffService.getStaff(listOf(staffId), siteId)
            .firstOrNull()
            ?: throw RemoteDataNotFoundException("Staff not found in remote")
        val staffEntity = staff.toStaffMember()
        // NetworkOnlyPolicy and the null-source fallback use the default, so they always refresh
        // the cache; only ForceRefreshPolicy can pass skipCache as true.
        if (!skipCache) {
            cacheStaffService.insert(staffEntity.toCachedStaff(siteId))
        }
        return staffEntity
    }

    override suspend fun fetchAllStaff(siteId: String): List<StaffEntity> {
        // Sends an empty id list and maps every returned record; nothing fetched here is written
        // to the cache.
        return remoteStaffService.getStaff(emptyList(), siteId).map { staff ->
            staff.toStaffMember()
        }
    }

    override suspend fun fetchStaff(
        staffId: Long,
        siteId: String,
        source: SiteSettingsSource?
    ): StaffEntity {
        return when (source) {
            is SiteSettingsSource.NetworkOnlyPolicy -> {
                getStaffFromNetwork(staffId, siteId)
            }

            SiteSettingsSource.CacheFirstPolicy -> {
                val cacheResult = getStaffFromCache(staffId, siteId)
                if (cacheResult is CacheResult.CacheHit) {
                    cacheResult.value.toStaffEntity()
                } else {
                    // This policy never falls back to the network, so both a miss and an expired
                    // entry throw.
                    throw DataNotFoundException("Staff not found in cache")
                }
            }

            is SiteSettingsSource.ForceRefreshPolicy -> {
                getStaffFromNetwork(staffId, siteId, source.skipCache)
            }

            // No source given: use the cache, fall back to the network on a miss or expiry
            null -> {
                val cacheResult = getStaffFromCache(staffId, siteId)
                if (cacheResult is CacheResult.CacheHit) {
                    cacheResult.value.toStaffEntity()
                } else {
                    getStaffFromNetwork(staffId, siteId)
                }
            }
        }

    }
}
