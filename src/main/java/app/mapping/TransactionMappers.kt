package app.mapping

import app.entity.SaleItemEntity
import com.weldaza.fma.core.data.cache.entities.SaleItemCacheEntity as TransactionEntity

/**
 * The sale date is stored as a millisecond timestamp, and the caller supplies the site and user
 * ids.
 */
internal fun SaleItemEntity.toTransactionEntity(userId: String, siteId: String): TransactionEntity {
    return TransactionEntity(description, saleDate.time, purchaseAmount, siteId, userId)
}
