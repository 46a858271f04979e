package app.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a class is attended. toString() gives the format token the schedule service uses
 * ("InPerson", "Livestream:Mindbody", "Livestream:Other").
 */
sealed class ContentFormat : Parcelable {
    @Parcelize
    object InPersonFormat : ContentFormat() {
        override fun toString(): String = "InPerson"
    }

    /**
     * The token leaves out livestreamLink, so two different links give the same token.
     */
    @Parcelize
    data class MindbodyLivestreamFormat(val livestreamLink: String) : ContentFormat() {
        override fun toString(): String = "Livestream:Mindbody"
    }

    /**
     * Renaming the class keeps the token, while editing the string changes it.
     */
    @Parcelize
    data class LivestreamFormat(val livestreamLink: String) : ContentFormat() {
        override fun toString(): String = "Livestream:Other"
    }
}
