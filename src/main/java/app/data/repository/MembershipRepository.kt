package app.data.repository

import app.data.query.MembershipQuery
import app.entity.SaleItemEntity
import kotlinx.coroutines.flow.Flow

interface MembershipRepository {
    /**
     * Emits membership sale items that match the query.
     */
    fun observeMemberships(params: MembershipQuery, source: SiteSettingsSource): Flow<List<SaleItemEntity>>
}
