package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import app.entity.SaleItemEntity
import app.mapping.toSaleItemCacheEntity
import com.weldaza.fma.core.data.cache.entities.SaleItemCacheEntity
import kotlinx.coroutines.flow.Flow

/**
 * A user's cached purchases at a site.
 */
@Dao
abstract class SaleItemDao : BaseDao<SaleItemCacheEntity>() {

    /** One page of the purchases made between two times (epoch milliseconds), in the given order. */
    fun observePurchases(
        siteId: String,
        userId: String,
        from: Long,
        to: Long,
        orderBy: List<Pair<String, Boolean>>,
        limit: Int,
        offset: Int,
    ): Flow<List<SaleItemCacheEntity>> = rawQueryFlow(
        RawSqlQuery(
            "SELECT * FROM sale_item WHERE siteId = ? AND userId = ? AND saleDate BETWEEN ? AND ? " +
                "${orderBy.buildOrderByString()} LIMIT ? OFFSET ?",
            arrayOf<Any>(siteId, userId, from, to, limit, offset),
        )
    )

    /**
     * Room cannot tell which tables raw SQL reads, so observedEntities names sale_item; without it
     * the Flow would not re-emit when purchases change.
     */
    @RawQuery(observedEntities = [SaleItemCacheEntity::class])
    protected abstract fun rawQueryFlow(sql: RawSqlQuery): Flow<List<SaleItemCacheEntity>>

    @Query("DELETE FROM sale_item WHERE siteId = :siteId AND userId = :userId")
    protected abstract suspend fun deletePurchases(siteId: String, userId: String)

    /** Replaces the user's stored purchases at the site with the given ones. */
    @Transaction
    open suspend fun savePurchases(siteId: String, userId: String, items: List<SaleItemEntity>) {
        // Deleting first drops purchases missing from the new list; the transaction keeps
        // observers from seeing the emptied table between the two steps.
        deletePurchases(siteId, userId)
        insertAll(items.map { it.toSaleItemCacheEntity(userId, siteId) })
    }
}
