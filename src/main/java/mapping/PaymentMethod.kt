/*
 * Extension properties that derive a stable identifier for a payments API PaymentMethod and
 * convert it into the app's PaymentMethod2 variants. The type string decides both the identifier
 * and the variant, and unknown types map to UnknownPaymentMethod.
 */
package mapping

import app.entity.PaymentMethod2
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal
import java.util.Date

/**
 * Null parts are interpolated as the text "null", so a CreditCard with last four 1234, card type
 * Visa and no expiry gives "1234_Visa_null". Every Account method gets the same id "account", and
 * other types use the token.
 */
val PaymentMethod.compositeId: String
    get() = when (type) {
        "CreditCard" -> "${cardLastFour}_${cardType}_${expirationDate?.toInstant()?.toEpochMilli()}"
        "GiftCard" -> "${subscriberId}_${externalId}"
        "Account" -> "account"
        else -> token
    }

val PaymentMethod.isCreditCardFromSubscriber: Boolean
    get() {
        val isCreditCard = type == "CreditCard"
        // The payment template is only consulted for credit cards
        return isCreditCard && getValueFromSecurePaymentTemplate("SourceType") == "Subscriber"
    }

val PaymentMethod.toPaymentMethod get() = when(type) {
    "CreditCard" -> {
        // Subscriber-sourced cards carry the subscriber name; other cards carry the billing item
        // id instead. A card sent without an expiry date counts as expired.
        if(isCreditCardFromSubscriber) {
            PaymentMethod2.SubscriberCreditCard(
                uniqueIdentifier = compositeId,
                type = getCardType(true),
                lastFour = cardLastFour,
                expirationDate = expirationDate ?: Date(0),
                studioId = subscriberId,
                studioName = subscriberName
            )
        } else {
            PaymentMethod2.ConnectCreditCard(
                uniqueIdentifier = compositeId,
                billingInfoId = billingInfoItemId,
                type = getCardType(true),
                lastFour = cardLastFour,
                expirationDate = expirationDate ?: Date(0),
                studioId = subscriberId
            )
        }
    }

    "GiftCard" -> {
        // Gift cards and accounts both default a missing balance to zero, and a gift card without
        // an external id gets an empty giftCardId.
        PaymentMethod2.GiftCard(
            uniqueIdentifier = compositeId,
            balance = balance ?: BigDecimal.ZERO,
            giftCardId = externalId ?: "",
            studioId = subscriberId
        )
    }

    "Account" -> {
        PaymentMethod2.Account(
            uniqueIdentifier = compositeId,
            balance = balance ?: BigDecimal.ZERO,
            studioId = subscriberId,
            studioName = subscriberName
        )
    }

    else -> PaymentMethod2.UnknownPaymentMethod

}
