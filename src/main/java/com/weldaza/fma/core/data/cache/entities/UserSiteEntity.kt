package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity

/**
 * A site the user belongs to: siteId is the summary's id, numericValue the site's own id and
 * clientId the user's client id there.
 */
@Entity(tableName = "user_site", primaryKeys = ["siteId", "userId"])
data class UserSiteEntity(
    val siteId: Long,
    val numericValue: String,
    val userId: String,
    val name: String,
    val clientId: String,
)
