package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.StringRes
import app.entity.PaymentMethod2
import java.math.BigDecimal
import java.util.Date

/**
 * What the wallet shows: a purchase, a payment method, an action to take or nothing.
 */
sealed class WalletSource {
    /**
     * balance is the purchase's amount and date when it was made.
     */
    data class ProfileItem(val label: String, val date: Date, val balance: BigDecimal) : WalletSource()
    data class Loaded(val paymentMethod: PaymentMethod2) : WalletSource()
    data class WalletAction(@StringRes val actionText: Int) : WalletSource()
    object WalletEmpty : WalletSource()
}
