package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached studio location of the location list.
 */
@Entity(tableName = "wap_location")
data class WapLocationEntity(
    @PrimaryKey val entityId: Long,
    val locationName: String,
    val country: String,
    val city: String,
    val state: String,
    val address: String,
    val siteId: Long,
    val locationId: Long,
    val latitude: Double,
    val longitude: Double,
    val favorite: Boolean,
)
