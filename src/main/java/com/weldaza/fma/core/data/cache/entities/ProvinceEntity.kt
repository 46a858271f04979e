package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached province of a country, found by its countryId.
 */
@Entity(tableName = "province")
data class ProvinceEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val code: String,
    val countryCode: String,
    val countryId: Int,
)
