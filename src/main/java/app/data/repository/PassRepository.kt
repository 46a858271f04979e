/*
 * Declares one Flow-based read of PassEntity lists, whose data-source preference defaults to null.
 */
package app.data.repository

import query.FindPassesParam
import app.entity.PassEntity
import kotlinx.coroutines.flow.Flow

interface PassRepository {
    /**
     * Emits passes for the query.
     */
    fun getUserPasses(
        findPassesParam: FindPassesParam,
        source: SiteSettingsSource? = null
    ): Flow<List<PassEntity>>
}
