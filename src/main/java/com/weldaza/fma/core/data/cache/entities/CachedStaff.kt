package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity

/**
 * A cached staff member of a site. isMale holds the staff entity's assistant flag; cachedAt is
 * when the row was written, for its expiry.
 */
@Entity(tableName = "staff", primaryKeys = ["resourceId", "siteId"])
data class CachedStaff(
    val resourceId: Long,
    val siteId: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String,
    val bio: String,
    val isMale: Boolean,
    val cachedAt: Long = System.currentTimeMillis(),
)
