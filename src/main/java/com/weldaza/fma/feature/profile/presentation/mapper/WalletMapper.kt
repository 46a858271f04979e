package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.formatBalance
import com.weldaza.fma.feature.profile.presentation.ButtonState
import com.weldaza.fma.feature.profile.presentation.EmptyStateModel
import com.weldaza.fma.feature.profile.presentation.WalletDateUi
import com.weldaza.fma.feature.profile.presentation.WalletSource
import com.weldaza.yogagalleryllc.R
import com.mindbodyonline.connect.utils.time.FastDateFormat

/**
 * Converts a [WalletSource.ProfileItem] to a [WalletDateUi].
 */
fun WalletSource.ProfileItem.toWalletDateUi(): WalletDateUi {
    // The date uses the platform's short date style, so its layout depends on the device locale.
    return WalletDateUi(
        label= label,
        date = FastDateFormat.getDateInstance(FastDateFormat.SHORT).format(date),
        balance = balance.formatBalance()
    )
}

/**
 * Converts a [WalletSource.WalletAction] to an [EmptyStateModel].
 *
 * @param context The context used to fetch the string resources from.
 * @return An [EmptyStateModel] where the title and message are empty, and the
 *         button has a label from the resources.
 */
fun WalletSource.WalletAction.toWalletActionState(context: Context): EmptyStateModel {
    // Title and message stay empty so only the action button is shown; actionText must be a string
    // resource id.
    return EmptyStateModel(
        title = "",
        message = "",
        button = ButtonState.ButtonActionState(
            buttonLabel = context.getString(actionText)
        )
    )
}

/**
 * Converts a [WalletSource.WalletEmpty] to an [EmptyStateModel].
 *
 * @param context The context used to fetch the string resources from.
 * @return An [EmptyStateModel] where the title, message and button label
 *         are fetched from the resources.
 */
fun WalletSource.WalletEmpty.toEmptyWalletState(context: Context): EmptyStateModel {
    // The button always offers to add a card, even though the wallet has nothing in it yet.
    return EmptyStateModel(
        title = context.getString(R.string.profile_wallet_empty_cards_title),
        message = context.getString(R.string.profile_wallet_empty_cards_message),
        button = ButtonState.ButtonActionState(
            buttonLabel = context.getString(R.string.add_a_card_button_text)
        )
    )
}
