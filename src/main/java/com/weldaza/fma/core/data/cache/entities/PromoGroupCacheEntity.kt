package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import com.weldaza.fma.model.Promo

/**
 * A cached promo group of a location, with its promotions in display order.
 */
@Entity(tableName = "promo_group", primaryKeys = ["id", "locationId"])
data class PromoGroupCacheEntity(
    val id: Long,
    val locationId: Int,
    val title: String,
    val promos: List<Promo>,
)
