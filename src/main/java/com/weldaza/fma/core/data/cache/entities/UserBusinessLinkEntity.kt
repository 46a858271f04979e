package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity

/**
 * A user's link to a client at a site; value is the site id.
 */
@Entity(tableName = "user_business_link", primaryKeys = ["userId", "value"])
data class UserBusinessLinkEntity(
    val userId: String,
    val clientId: String,
    val value: String,
)
