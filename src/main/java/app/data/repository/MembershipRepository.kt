/*
 * Emits sale items for a membership query as a Flow, and the data-source preference may be
 * omitted.
 */
package app.data.repository

import query.MembershipQuery
import app.entity.SaleItemEntity
import kotlinx.coroutines.flow.Flow

interface MembershipRepository {
    fun observeMemberships(query: MembershipQuery, categorySource: SiteSettingsSource? = null): Flow<List<SaleItemEntity>>
}
