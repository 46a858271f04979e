/*
 * Builds the empty-state content for passes that are not available. The title, message and button
 * label all come from string resources read through the given Context.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.presentation.ButtonState
import com.weldaza.fma.feature.profile.presentation.EmptyStateModel
import com.weldaza.fma.feature.profile.presentation.PassAvailabilityState
import com.weldaza.yogagalleryllc.R

/**
 * Returns the [EmptyStateModel] for a [PassAvailabilityState.NotAvailable] state.
 */
fun PassAvailabilityState.NotAvailable.toUnavailableState(
    buyEnabled: Boolean,
    context: Context
): EmptyStateModel {
    // The button carries the buy label and an action only when buyEnabled is true; otherwise the
    // button state is ButtonNoAction.
    return EmptyStateModel(
        title = context.getString(R.string.passes_unavailable_title),
        message = context.getString(R.string.passes_unavailable_message),
        button = if (buyEnabled) ButtonState.ButtonActionState(context.getString(R.string.buy))
        else ButtonState.ButtonNoAction
    )
}
