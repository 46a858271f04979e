package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A gym's cached service category; category id -99 marks the gym's auto-pay entry.
 */
@Entity(tableName = "service_categories", primaryKeys = ["categoryId", "gym_id"])
data class ServiceCategoryEntity(
    val categoryId: Long,
    @ColumnInfo(name = "gym_id") val gymId: Long,
    val categoryType: String,
    val categoryName: String,
)
