package app.data.repository

import app.data.query.ContractQuery
import app.entity.SettingChange
import kotlinx.coroutines.flow.Flow

interface ContractRepository {
    /**
     * Emits contracts for the query; null marks a missing list.
     */
    fun observeContracts(params: ContractQuery, source: SiteSettingsSource): Flow<List<SettingChange>?>
}
