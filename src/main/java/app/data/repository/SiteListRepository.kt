/*
 * Emits site summaries as a Flow, and a data-source preference is required.
 */
package app.data.repository

import app.entity.SiteSummary
import kotlinx.coroutines.flow.Flow

interface SiteListRepository {
    fun observeSiteList(source: SiteSettingsSource): Flow<List<SiteSummary>>
}
