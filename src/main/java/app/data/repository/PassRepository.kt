package app.data.repository

import app.data.query.FindPassesParam
import app.entity.PassEntity
import kotlinx.coroutines.flow.Flow

interface PassRepository {
    /**
     * Emits passes for the query; null marks a missing list.
     */
    fun findPasses(
        findPassesParam: FindPassesParam,
        source: SiteSettingsSource
    ): Flow<List<PassEntity>?>
}
