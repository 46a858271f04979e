package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity

/**
 * The check-in id of a client at a site.
 */
@Entity(tableName = "client_profile", primaryKeys = ["siteId", "clientId"])
data class CachedClientProfile(
    val siteId: String,
    val clientId: String,
    val checkInId: String,
)
