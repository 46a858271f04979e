package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity

/**
 * A user's cached pass; the three dates are ISO date-time texts and programType the enum's name.
 */
@Entity(tableName = "passes", primaryKeys = ["id", "userId"])
data class CachedPass(
    val id: Long,
    val productId: Long,
    val name: String,
    val remaining: Int,
    val totalCount: Int,
    val isActive: Boolean,
    val expirationDate: String,
    val activatedDate: String,
    val paymentDate: String,
    val isUnlimited: Boolean,
    val usageLimit: Int,
    val programType: String,
    val siteName: String,
    val siteId: Long,
    val clientId: Long,
    val userId: String,
)
