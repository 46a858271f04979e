/*
 * Serves pages of a member's purchases at a site through the shared policy helpers. The cache
 * stream is filtered by site, user, time range, order and page, while a fetch asks the backend for
 * the same page with the dates formatted. When the store flag is set, a fetch replaces every
 * purchase saved for the member at that site, not just the fetched page.
 */
package com.weldaza.fma.core.data

import app.client.ClientsService
import app.data.repository.MembershipRepository
import app.data.repository.SiteSettingsSource
import app.entity.SaleItemEntity
import app.mapper.toDatedEntry
import com.weldaza.fma.core.data.cache.SaleItemDao
import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import dates.DateSettings
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapping.toSaleItem
import query.MembershipQuery

/**
 * The member's purchases at a site, from the backend and kept in the cache by the data-source
 * policy; a fetched page replaces what was stored for the member and site.
 */
class MembershipRepositoryImpl(
    private val clientsService: ClientsService,
    private val saleItemDao: SaleItemDao,
) : MembershipRepository {

    override fun observeMemberships(query: MembershipQuery, categorySource: SiteSettingsSource?): Flow<List<SaleItemEntity>> =
        categorySource.observe({ cached(query) }) { store ->
            clientsService.getPurchases(query.subscriberId, query.fromDate.day(), query.toDate.day(), query.page, query.pageSize)
                .map { it.toSaleItem() }
                .also { if (store) saleItemDao.savePurchases(query.subscriberId, query.identityUserId.value, it) }
        }

    /**
     * Pages start at 1: page 3 with page size 20 skips 40 rows and reads 20. An empty page maps to
     * null, so the policy counts it as a miss.
     */
    private fun cached(query: MembershipQuery) = saleItemDao.observePurchases(
        query.subscriberId,
        query.identityUserId.value,
        query.fromDate.time,
        query.toDate.time,
        query.orderBy.map { (column, ascending) ->
            when (column) {
                // The when must cover every sort column, so a new column does not compile until it
                // is mapped to its SQL name.
                PurchaseHistorySortOrderEntity.SALE_DATE -> "saleDate"
            } to ascending
        },
        query.pageSize,
        (query.page - 1) * query.pageSize,
    ).map { rows -> rows.takeIf { it.isNotEmpty() }?.map { it.toDatedEntry() } }

    private fun Date.day() = DateSettings.dateFormatter().format(toInstant().atZone(DateSettings.timeZoneId()))
}
