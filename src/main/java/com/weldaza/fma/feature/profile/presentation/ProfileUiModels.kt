package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.weldaza.fma.core.functional.AutoCompleteAdapter

/** The button of an empty state: one with a label, or none. */
sealed class ButtonState {
    /**
     * The empty state shows a button labelled buttonLabel.
     */
    data class ButtonActionState(val buttonLabel: String) : ButtonState()

    /**
     * Only the title and message are shown.
     */
    object ButtonNoAction : ButtonState()
}

/** What a section shows when it has nothing to list: a title, a message and maybe a button. */
data class EmptyStateModel(val title: String, val message: String, val button: ButtonState)

/** A card of the wallet: a credit card (brand, last four, expiry) or a gift card (balance, number). */
data class BankCardUi(
    @DrawableRes val iconSource: Int,
    val label: String,
    val lastFour: String,
    val balance: String,
    val orgName: String,
    val expiration: String,
    val isExpired: Boolean,
    val isFamilyMember: Boolean,
)

/** The member's account at a studio and its balance, in the colour that tells a debt. */
data class PaymentCardUi(val locationName: String, val price: String, @ColorInt val priceColor: Int)

/** One purchase of the wallet: what, when and for how much. */
data class WalletDateUi(val label: String, val date: String, val balance: String)

/** A field of the profile editor that is filled by picking one of [options]. */
data class SelectionFieldState<T>(
    val required: Boolean,
    val enabled: Boolean,
    val errorMessage: String?,
    val selectedValue: T?,
    val displayText: String?,
    val selectionEnabled: Boolean,
    val options: List<AutoCompleteAdapter.Item<T>>,
    val disabledText: String?,
)
