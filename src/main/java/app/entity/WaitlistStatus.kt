/*
 * Parcelable state saying whether a waitlisting entry exists, carrying that entity only when it
 * does.
 */
package app.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WaitlistStatus : Parcelable {

    @Parcelize
    data class Waitlist(val entity: WaitlistingEntity) : WaitlistStatus()

    @Parcelize
    object NoWaitlist : WaitlistStatus()
}
