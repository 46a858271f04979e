/*
 * Models whether a review has a response as two Parcelable states. NoResponse writes a single int,
 * and RespondedTo writes the full ReviewResponseEntity. Each state has its own creator, which
 * reads only its own layout, so a reader must already know which state it is reading.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable

sealed class ReviewResponseState : Parcelable {
    object NoResponse : ReviewResponseState() {
        @JvmField
        val CREATOR: Parcelable.Creator<NoResponse> = NoResponseCreator()

        class NoResponseCreator : Parcelable.Creator<NoResponse> {
            override fun createFromParcel(parcel: Parcel): NoResponse {
                // Reads the int written by writeToParcel so the parcel position stays aligned; its
                // value is ignored and the singleton is returned.
                parcel.readInt()
                return NoResponse
            }

            override fun newArray(size: Int): Array<NoResponse?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    data class RespondedTo(val response: ReviewResponseEntity) : ReviewResponseState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Delegates to the entity, so RespondedTo adds no bytes of its own and its creator
            // reads exactly the entity layout.
            response.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        class RespondedToCreator : Parcelable.Creator<RespondedTo> {
            override fun createFromParcel(parcel: Parcel): RespondedTo {
                return RespondedTo(ReviewResponseEntity.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RespondedTo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RespondedTo> = RespondedToCreator()
        }
    }
}
