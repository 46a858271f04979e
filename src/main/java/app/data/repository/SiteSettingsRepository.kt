/*
 * Reads a site's settings once or as a Flow, keyed by a String site id with an optional
 * data-source preference.
 */
package app.data.repository

import app.entity.SiteSettingsEntity
import kotlinx.coroutines.flow.Flow

interface SiteSettingsRepository {
    suspend fun getSiteSettings(siteId: String, source: SiteSettingsSource? = null): List<SiteSettingsEntity>
    fun getSiteSettingsFlow(siteId: String, source: SiteSettingsSource? = null): Flow<List<SiteSettingsEntity>>
}
