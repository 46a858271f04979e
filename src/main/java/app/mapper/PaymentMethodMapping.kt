package app.mapper

import app.entity.PaymentMethod
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod
import com.mindbodyonline.connect.utils.time.FastDateFormat
import java.math.BigDecimal

/**
 * Any paymentType other than Account, GiftCard or CreditCard throws IllegalStateException.
 */
fun CachedPaymentMethod.toPaymentMethod(): PaymentMethod =
    when (paymentType) {
        "Account" -> {
            PaymentMethod.Account(
                id = uniqueIdentifier,
                balance = BigDecimal(balance),
                siteId = siteId,
                siteName = siteName
            )
        }

        "GiftCard" -> {
            PaymentMethod.GiftCard(
                id = uniqueIdentifier,
                balance = BigDecimal(balance),
                cardNumber = giftCardId,
                siteId = siteId
            )
        }

        "CreditCard" -> {
            // A credit card with a non-blank site name is a subscriber card. A blank site name
            // makes it a connect card carrying billingInfoId.
            when (siteName.isNotBlank()) {
                true -> PaymentMethod.SubscriberCreditCard(
                    id = uniqueIdentifier,
                    cardType = type,
                    lastFour = lastFour,
                    expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expirationDate)
                        ?: throw IllegalStateException(),
                    siteId = siteId,
                    siteName = siteName,
                )

                false -> PaymentMethod.ConnectCreditCard(
                    id = uniqueIdentifier,
                    billingInfoId = billingInfoId,
                    cardType = type,
                    lastFour = lastFour,
                    expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expirationDate)
                        ?: throw IllegalStateException(),
                    siteId = siteId
                )
            }
        }

        else -> throw IllegalStateException()
    }
