/*
 * Converts a domain payment method into a cached payment method row, or null for any subtype not
 * handled below.
 */
package app.mapping

import app.entity.PaymentMethod2
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod as PaymentMethodEntity
import com.mindbodyonline.connect.utils.time.FastDateFormat

internal fun PaymentMethod2.toPaymentMethodEntity(): PaymentMethodEntity? {
    // Each handled branch sets a kind label ("Account", "CreditCard" or "GiftCard") and fills the
    // slots it does not use with empty strings.
    return when (this) {
        is PaymentMethod2.Account -> {
            // An account stores 0 in the second slot and its balance as plain decimal text, so
            // 12.50 is stored as "12.50" and not in exponent form.
            PaymentMethodEntity(
                uniqueIdentifier, 0,
                "Account",
                "", "", "", "",
                balance.toPlainString(),
                this.studioId,
                studioName
            )
        }

        is PaymentMethod2.SubscriberCreditCard -> {
            // A subscriber card stores 0 in the second slot and its expiration as year and month,
            // such as "2025-03".
            PaymentMethodEntity(
                uniqueIdentifier,
                0,
                "CreditCard",
                type,
                lastFour,
                FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
                "",
                "",
                this.studioId,
                studioName
            )
        }

        is PaymentMethod2.ConnectCreditCard -> {
            // A connect card stores its billingInfoId in the second slot and an empty studio name.
            PaymentMethodEntity(
                uniqueIdentifier,
                billingInfoId,
                "CreditCard",
                type,
                lastFour,
                FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
                "",
                "",
                this.studioId,
                ""
            )
        }

        is PaymentMethod2.GiftCard -> {
            // A gift card puts giftCardId in the slot that card types leave empty, and stores its
            // balance as plain decimal text.
            PaymentMethodEntity(
                uniqueIdentifier, 0,
                "GiftCard", "", "", "", giftCardId,
                balance.toPlainString(),
                this.studioId,
                ""
            )
        }

        else -> null
    }
}
