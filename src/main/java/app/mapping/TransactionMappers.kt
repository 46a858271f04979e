/*
 * Converts a domain sale item into a cache row for the given user and site.
 */
package app.mapping

import app.entity.SaleItemEntity
import com.weldaza.fma.core.data.cache.entities.SaleItemCacheEntity

internal fun SaleItemEntity.toSaleItemCacheEntity(userId: String, siteId: String): SaleItemCacheEntity {
    return SaleItemCacheEntity(description, saleDate.time, purchaseAmount, siteId, userId)
}
