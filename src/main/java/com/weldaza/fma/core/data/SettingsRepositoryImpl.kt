/*
 * Serves the owner's global settings, its location list and each location's detail through the
 * shared policy helpers read and observe, with a stream and a suspend form of each. Every fetch
 * goes to the locations service. When the policy's store flag is set, the fetch writes to its
 * table: locations as a full replacement, settings by owner, and a location's detail together with
 * its social links and promo groups.
 */
package com.weldaza.fma.core.data

import app.data.repository.SettingsRepository
import app.data.repository.SiteSettingsSource
import app.entity.CheckUserEntity
import app.entity.GlobalSettings
import app.entity.WapLocationEntity
import app.entity.WapLocationInfoEntity
import app.mapper.toCacheEntity
import app.mapper.toDomain
import app.mapper.toGymInfoEntity
import app.mapper.toLocationInfo
import app.mapper.toSocialLinkData
import com.weldaza.fma.core.data.cache.WapGlobalSettingsDao
import com.weldaza.fma.core.data.cache.WapLocationDao
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.cache.entities.PromoGroupCacheEntity
import com.weldaza.fma.core.data.remote.service.LocationsService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapping.toDomainGym
import mapping.toWapUserState
import query.LocationQuery
import com.weldaza.fma.core.data.cache.entities.WapLocationEntity as LocationRow

/**
 * The app owner's state and settings and its locations, from the backend and kept in the cache by
 * the data-source policy.
 */
class SettingsRepositoryImpl(
    private val locationsService: LocationsService,
    private val locationDao: WapLocationDao,
    private val globalSettingsDao: WapGlobalSettingsDao,
    private val locationInfoDao: WapLocationInfoDao,
) : SettingsRepository {

    /** Always asks the backend; the owner's global settings are stored for later reads. */
    override suspend fun getOwnerProfile(ownerId: Int): CheckUserEntity =
        locationsService.getCheckUser(ownerId).toWapUserState(ownerId)
            .also { globalSettingsDao.saveGlobalSettings(it.settings) }

    /**
     * The cache side passes an empty list and Int.MAX_VALUE as its limit, so it reads every stored
     * row; only a fetch uses the owner id from params.
     */
    override fun getLocationList(params: LocationQuery, source: SiteSettingsSource?): Flow<List<WapLocationEntity>> =
        source.observe({ locationDao.observeLocations(emptyList(), Int.MAX_VALUE).map { it.toLocations() } }) {
            fetchLocations(params.ownerId, it)
        }

    /**
     * Unlike the stream, a cache-first read of an empty table throws DataNotFoundException instead
     * of waiting for rows.
     */
    override suspend fun getLocationListSuspend(params: LocationQuery, source: SiteSettingsSource?): List<WapLocationEntity> =
        source.read({ locationDao.getLocations(emptyList(), Int.MAX_VALUE).toLocations() }) {
            fetchLocations(params.ownerId, it)
        }

    /**
     * With no policy, a missing settings row triggers a fetch that saves it, and the stream then
     * emits the saved row.
     */
    override fun getGlobalSettings(ownerId: Int, source: SiteSettingsSource?): Flow<GlobalSettings> =
        source.observe({ globalSettingsDao.observeGlobalSettings(ownerId).map { it?.toDomain() } }) {
            fetchSettings(ownerId, it)
        }

    override suspend fun getGlobalSettingsSuspend(ownerId: Int, source: SiteSettingsSource?): GlobalSettings =
        source.read({ globalSettingsDao.getGlobalSettings(ownerId)?.toDomain() }) { fetchSettings(ownerId, it) }

    override suspend fun getLocationSuspend(gymId: Int, dataSourceSelectionPolicy: SiteSettingsSource?): WapLocationInfoEntity =
        dataSourceSelectionPolicy.read({ locationInfoDao.getLocation(gymId)?.toLocationInfo() }) { fetchLocation(gymId, it) }

    /**
     * A stream of one location's detail; under cache-first it emits only once the row exists.
     */
    override fun getLocation(gymId: Int, source: SiteSettingsSource?): Flow<WapLocationInfoEntity?> =
        source.observe({ locationInfoDao.observeLocation(gymId).map { it?.toLocationInfo() } }) { fetchLocation(gymId, it) }

    /** No rows is a miss. */
    private fun List<LocationRow>.toLocations() = takeIf { it.isNotEmpty() }?.map { it.toDomain() }

    /** The stored list is replaced by the fetched one. */
    private suspend fun fetchLocations(ownerId: Int, store: Boolean) =
        locationsService.getGyms(ownerId).map { it.toDomainGym() }.also {
            if (store) {
                // Clearing first means the table holds just the fetched locations afterwards.
                locationDao.deleteAllLocations()
                locationDao.insertLocations(it)
            }
        }

    /**
     * Fetches the same check-user response as getOwnerProfile but keeps only its settings.
     */
    private suspend fun fetchSettings(ownerId: Int, store: Boolean) =
        locationsService.getCheckUser(ownerId).toWapUserState(ownerId).settings
            .also { if (store) globalSettingsDao.saveGlobalSettings(it) }

    private suspend fun fetchLocation(gymId: Int, store: Boolean) =
        locationsService.getGymInfo(gymId).toGymInfoEntity(gymId)
            .also { info ->
                if (store) {
                    // Saves the detail row with its social links and promo groups in one call, and
                    // each link and group is keyed by gymId.
                    locationInfoDao.saveLocation(
                        info.toCacheEntity(),
                        info.contactInfo.socialLinks.map { it.toSocialLinkData(gymId) },
                        info.promos.map { PromoGroupCacheEntity(it.id, gymId, it.title, it.promos) },
                    )
                }
            }
}
