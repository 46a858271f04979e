// Replacement of the maker's sales SDK model PaymentMethod
// (com.mindbodyonline.android.api.sales.model.payments), which no registry serves; written from its
// callers.
package com.mindbodyonline.android.api.sales.model.payments

import java.math.BigDecimal
import java.util.Date

/**
 * A way to pay: type "CreditCard", "GiftCard" or "Account", with the card, gift card or account
 * values; securePaymentTemplate holds extra key/values (e.g. "SourceType").
 */
class PaymentMethod(
    val type: String?,
    val cardLastFour: String,
    val cardType: String?,
    val expirationDate: Date?,
    val subscriberId: Int,
    val externalId: String?,
    val token: String,
    val billingInfoItemId: Long,
    val subscriberName: String,
    val balance: BigDecimal?,
    val securePaymentTemplate: Map<String, String> = emptyMap(),
) {
    fun getValueFromSecurePaymentTemplate(key: String): String? = securePaymentTemplate[key]

    /** The card brand, or "Unknown" when a display name is asked for and none is set. */
    fun getCardType(forDisplay: Boolean): String = cardType ?: if (forDisplay) "Unknown" else ""
}
