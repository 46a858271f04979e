/*
 * Converts a cached sale item into a SaleItemEntity, copying description and amount and wrapping
 * saleDate in a java.util.Date.
 */
package app.mapper

import app.entity.SaleItemEntity
import com.weldaza.fma.core.data.cache.entities.SaleItemCacheEntity
import java.util.Date

internal fun SaleItemCacheEntity.toDatedEntry(): SaleItemEntity {
    return SaleItemEntity(
        description = this.description,
        saleDate = Date(this.saleDate),
        purchaseAmount = this.purchaseAmount
    )
}
