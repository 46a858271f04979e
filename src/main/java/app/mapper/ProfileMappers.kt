/*
 * Renames payment methods and wraps one as a loaded WalletSource.
 */
package app.mapper

import app.entity.PaymentMethod2 as PaymentMethod
import com.weldaza.fma.feature.profile.presentation.WalletSource

/**
 * Only Account and SubscriberCreditCard get the new studioName; other variants return unchanged.
 */
internal fun PaymentMethod.withName(name: String): PaymentMethod {
    return when (this) {
        is PaymentMethod.Account -> copy(studioName = name)
        is PaymentMethod.SubscriberCreditCard -> copy(studioName = name)
        else -> this
    }
}

internal fun PaymentMethod.toProfileState(): WalletSource = WalletSource.Loaded(this)
