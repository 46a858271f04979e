/*
 * Maps a cached payment method to the app's payment method type, imported here under an alias for
 * PaymentMethod2, and picks the variant by an exact, case-sensitive match on the paymentType
 * string. An unknown type, or an expiration-date parse that returns null for the "yyyy-MM"
 * pattern, ends in IllegalStateException rather than a null result.
 */
package app.mapper

import app.entity.PaymentMethod2 as PaymentMethod
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod
import com.mindbodyonline.connect.utils.time.FastDateFormat
import java.math.BigDecimal

fun CachedPaymentMethod.toPaymentMethod(): PaymentMethod =
    when (paymentType) {
        "Account" -> {
            PaymentMethod.Account(
                uniqueIdentifier = uniqueIdentifier,
                balance = BigDecimal(balance),
                studioId = siteId,
                studioName = siteName
            )
        }

        "GiftCard" -> {
            PaymentMethod.GiftCard(
                uniqueIdentifier = uniqueIdentifier,
                balance = BigDecimal(balance),
                giftCardId = giftCardId,
                studioId = siteId
            )
        }

        "CreditCard" -> {
            // A non-blank site name selects the subscriber card, which keeps the site name; a
            // blank or empty one selects the connect card, which carries billingInfoId and no
            // name.
            when (siteName.isNotBlank()) {
                true -> PaymentMethod.SubscriberCreditCard(
                    uniqueIdentifier = uniqueIdentifier,
                    type = type,
                    lastFour = lastFour,
                    expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expirationDate)
                        ?: throw IllegalStateException(),
                    studioId = siteId,
                    studioName = siteName,
                )

                false -> PaymentMethod.ConnectCreditCard(
                    uniqueIdentifier = uniqueIdentifier,
                    billingInfoId = billingInfoId,
                    type = type,
                    lastFour = lastFour,
                    expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expirationDate)
                        ?: throw IllegalStateException(),
                    studioId = siteId
                )
            }
        }

        else -> throw IllegalStateException()
    }
