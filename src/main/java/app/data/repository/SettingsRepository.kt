/*
 * Reads the owner profile, global settings, location lists and single locations, most of them in
 * both a Flow form and a one-shot suspend form that take the same argument types.
 */
package app.data.repository

import query.LocationQuery
import app.entity.CheckUserEntity
import app.entity.GlobalSettings
import app.entity.WapLocationEntity
import app.entity.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    suspend fun getOwnerProfile(ownerId: Int): CheckUserEntity
    /**
     * Location lists are requested by a LocationQuery, while single locations are requested by an
     * Int gym id.
     */
    fun getLocationList(
        params: LocationQuery,
        source: SiteSettingsSource? = null
    ): Flow<List<WapLocationEntity>>
    fun getGlobalSettings(ownerId: Int, source: SiteSettingsSource? = null): Flow<GlobalSettings>

    suspend fun getGlobalSettingsSuspend(ownerId: Int, source: SiteSettingsSource? = null): GlobalSettings
    /**
     * Reads locations once.
     */
    suspend fun getLocationListSuspend(params: LocationQuery, source: SiteSettingsSource? = null): List<WapLocationEntity>

    suspend fun getLocationSuspend(gymId: Int, dataSourceSelectionPolicy: SiteSettingsSource? = null): WapLocationInfoEntity
    /**
     * getLocationSuspend returns a non-null entity, but this Flow may emit null.
     */
    fun getLocation(gymId: Int, source: SiteSettingsSource? = null): Flow<WapLocationInfoEntity?>
}
