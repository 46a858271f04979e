/*
 * Turns payment methods into wallet UI models: accounts become PaymentCardUi, and credit and gift
 * cards become BankCardUi. Each function takes the general PaymentMethod type but works only for
 * specific subtypes and throws IllegalStateException for any other, so callers must pick the
 * function that matches the subtype. Credit card mapping derives an icon and a label from the card
 * type string. It also builds an expiration text whose wording depends on whether the card has
 * expired.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import app.entity.PaymentMethod2 as PaymentMethod
import com.weldaza.fma.core.functional.isNegative
import com.weldaza.fma.feature.profile.formatBalance
import com.weldaza.fma.feature.profile.presentation.BankCardUi
import com.weldaza.fma.feature.profile.presentation.PaymentCardUi
import com.weldaza.yogagalleryllc.R
import com.mindbodyonline.connect.utils.time.FastDateFormat
import app.theme.resolveColorAttr as getColorFromAttr
import payments.isExpired
import java.util.Date
import java.util.Locale

/**
 * Converts a [PaymentMethod.Account] to displayable [PaymentCardUi].
 *
 * @return A [PaymentCardUi] to display the payment.
 */
fun PaymentMethod.toPaymentCardUi(context: Context): PaymentCardUi {
    // The smart cast from this check gives access to studioName and balance; any other subtype
    // throws.
    if (this !is PaymentMethod.Account)
        throw IllegalStateException("Incorrect card type")

    // A negative balance gets the theme's error text color; anything else, zero included, gets the
    // primary text color.
    return PaymentCardUi(
        locationName = studioName,
        price = balance.formatBalance(),
        priceColor = if (balance.isNegative())
            context.getColorFromAttr(R.attr.errorTextColor)
        else context.getColorFromAttr(R.attr.primaryTextColor)
    )
}

/**
 * Converts a [PaymentMethod.CreditCard] to displayable [BankCardUi].
 *
 * @return A [BankCardUi] to display the payment card.
 */
fun PaymentMethod.toBankCardUi(context: Context): BankCardUi {
    val type: String
    val expirationDate: Date
    val lastFour: String
    val orgName: String
    // This flag picks which branch fills the four values below and is passed on as isFamilyMember.
    val linkedToFamilyMember = this is PaymentMethod.SubscriberCreditCard

    if (linkedToFamilyMember) {
        // An explicit cast is needed because the check stored in the boolean val does not
        // smart-cast the receiver inside this block.
        this as PaymentMethod.SubscriberCreditCard
        type = this.type
        expirationDate = this.expirationDate
        lastFour = this.lastFour
        orgName = this.studioName
    } else {
        // A subtype that is neither a subscriber nor a connect credit card throws. Connect cards
        // get an empty orgName.
        if (this !is PaymentMethod.ConnectCreditCard)
            throw IllegalStateException("Incorrect card type")
        type = this.type
        expirationDate = this.expirationDate
        lastFour = this.lastFour
        orgName = ""
    }

    // Matching is exact and case-sensitive, so a value such as "VISA" or "Amex" falls to the
    // generic icon; the label mapping below uses the same keys.
    val icon = when (type) {
        "Visa" -> R.drawable.ic_credit_card_visa
        "MasterCard" -> R.drawable.ic_credit_card_mastercard
        "AmericanExpress" -> R.drawable.ic_credit_card_amex
        "Discover" -> R.drawable.ic_credit_card_discover
        else -> R.drawable.ic_credit_card_generic
    }

    val label = when (type) {
        "Visa" -> R.string.profile_wallet_credit_card_label_visa
        "MasterCard" -> R.string.profile_wallet_credit_card_label_mastercard
        "AmericanExpress" -> R.string.profile_wallet_credit_card_label_amex
        "Discover" -> R.string.profile_wallet_credit_card_label_discover
        else -> R.string.profile_wallet_credit_card_label_generic
    }

    // Month and year are formatted with Locale.US so isExpired receives plain digits: a month
    // without a leading zero, such as "3", and a four-digit year.
    val expirationMonth = FastDateFormat.getInstance("M", Locale.US).format(expirationDate)
    val expirationYear = FastDateFormat.getInstance("yyyy", Locale.US).format(expirationDate)
    val isExpired = isExpired(expirationMonth, expirationYear)

    // The displayed date instead uses the default locale and a two-digit month, and it fills
    // either the expired or the future expiration string.
    val expirationDateUiString = FastDateFormat.getInstance("MM/yyyy", Locale.getDefault())
        .format(expirationDate)
    val expiration = context.getString(
        if (isExpired) R.string.profile_wallet_credit_card_expiration_date_expired
        else R.string.profile_wallet_credit_card_expiration_date_future,
        expirationDateUiString
    )

    // Credit cards show no balance, so balance is an empty string.
    return BankCardUi(
        iconSource = icon,
        label = context.getString(label),
        lastFour = lastFour,
        balance = "",
        orgName = orgName,
        expiration = expiration,
        isExpired = isExpired,
        isFamilyMember = linkedToFamilyMember
    )
}

/**
 * Converts a [PaymentMethod.GiftCard] to displayable [BankCardUi].
 */
fun PaymentMethod.toGiftCardUi(context: Context): BankCardUi {
    // Only gift cards are accepted; any other subtype throws.
    if (this !is PaymentMethod.GiftCard)
        throw IllegalStateException("Incorrect card type")

    val label = context.getString(R.string.profile_wallet_gift_card_label)
    // The gift card id is shown in the orgName slot with a "#" prefix. There is no last four or
    // expiration, so the card is never marked expired.
    return BankCardUi(
        iconSource = R.drawable.ic_gift_card,
        label = label,
        lastFour = "",
        balance = balance.formatBalance(),
        orgName = "#$giftCardId",
        expiration = "",
        isExpired = false,
        isFamilyMember = false
    )
}
