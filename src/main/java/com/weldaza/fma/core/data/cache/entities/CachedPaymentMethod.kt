package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached payment method: paymentType is "Account", "CreditCard" or "GiftCard"; expirationDate is
 * "yyyy-MM" and balance a plain decimal text.
 */
@Entity(tableName = "payment_method")
data class CachedPaymentMethod(
    @PrimaryKey val uniqueIdentifier: String,
    val billingInfoId: Long,
    val paymentType: String,
    val type: String,
    val lastFour: String,
    val expirationDate: String,
    val giftCardId: String,
    val balance: String,
    val siteId: Int,
    val siteName: String,
)
