/*
 * Emits SettingChange lists for a contract query as a Flow, and the data-source preference may be
 * omitted.
 */
package app.data.repository

import query.ContractQuery
import app.entity.SettingChange
import kotlinx.coroutines.flow.Flow

interface ContractRepository {
    /**
     * Emits contracts for the query.
     */
    fun observeContracts(query: ContractQuery, optionalPolicy: SiteSettingsSource? = null): Flow<List<SettingChange>>
}
