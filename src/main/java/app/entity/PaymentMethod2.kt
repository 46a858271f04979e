package app.entity

import java.math.BigDecimal
import java.util.Date

/**
 * Sealed class defining the supported payment method types.
 */
sealed class PaymentMethod2(
    private val id: String,
    private val siteId: Int,
) {

    /**
     * User's Gift Card
     *
     * @property uniqueIdentifier unique identifier for the payment method, used to match payment method
     * @property balance remaining dollar balance of the gift card
     * @property giftCardId the number for this gift card
     */
    data class GiftCard(
        val uniqueIdentifier: String,
        val balance: BigDecimal,
        val giftCardId: String,
        val studioId: Int,
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    /**
     * User's Credit Card
     *
     * @property uniqueIdentifier unique identifier for the payment method, used to match payment method
     * @property billingInfoId the unique identifier for the billing info
     * @property type the credit card type
     * @property lastFour the last four digits of the card number
     * @property expirationDate the expiration date of the card
     */
    data class ConnectCreditCard(
        val uniqueIdentifier: String,
        val billingInfoId: Long,
        val type: String,
        val lastFour: String,
        val expirationDate: Date,
        val studioId: Int,
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    /**
     * Certain studios allow clients to pay using their Subscriber account credit card
     *
     * @property uniqueIdentifier unique identifier for the payment method, used to match payment method
     * @property type the credit card type
     * @property lastFour the last four digits of the card number
     * @property expirationDate the expiration date of the card
     */
    data class SubscriberCreditCard(
        val uniqueIdentifier: String,
        val type: String,
        val lastFour: String,
        val expirationDate: Date,
        val studioId: Int,
        val studioName: String,
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    /**
     * User's Account
     *
     * @property uniqueIdentifier unique identifier for the payment method, used to match payment method
     * @property balance the current balance of the user's account
     */
    data class Account(
        val uniqueIdentifier: String = "Account",
        val balance: BigDecimal = BigDecimal.ZERO,
        val studioId: Int = 0,
        val studioName: String = "",
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    /**
     * Unknown Payment Method
     */
    object UnknownPaymentMethod : PaymentMethod2("unknown", 0)

    /**
     * Empty companion object, so extension functions can be declared on PaymentMethod2.Companion
     * elsewhere, e.g. a mapper from a network model. The private id and siteId are always filled
     * from each subtype's uniqueIdentifier and studioId. For Account the defaults give "Account"
     * and studio 0, which UnknownPaymentMethod also uses as its site.
     */
    companion object
}
