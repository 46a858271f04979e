package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/**
 * A cached purchase of a user at a site; saleDate is in epoch milliseconds.
 */
@Entity(tableName = "sale_item")
data class SaleItemCacheEntity(
    val description: String,
    val saleDate: Long,
    val purchaseAmount: BigDecimal,
    val siteId: String,
    val userId: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
