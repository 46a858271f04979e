/*
 * Three parcelable singleton states say whether a visit can be cancelled; because the class is
 * sealed, matches over it stay exhaustive.
 */
package app.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CancellabilityStatus : Parcelable {
    @Parcelize
    object Cancellable : CancellabilityStatus()

    @Parcelize
    object LateCancellable : CancellabilityStatus()

    @Parcelize
    object NonCancellable : CancellabilityStatus()
}
