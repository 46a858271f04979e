/*
 * Holds one response to a review and makes it Parcelable. writeToParcel writes id, reviewId, text,
 * date and the deleted flag in that order, and the creator reads them back in the same order, so
 * the two must change together.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ReviewResponseEntity(val id: Long, val reviewId: Long, val responseText: String,
                                val respondedDate: Date, val isDeleted: Boolean) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(reviewId)
        parcel.writeString(responseText)
        parcel.writeSerializable(respondedDate)
        // The boolean is written as an int, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        parcel.writeInt(if (isDeleted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ReviewResponseEntityCreator : Parcelable.Creator<ReviewResponseEntity> {
        override fun createFromParcel(parcel: Parcel): ReviewResponseEntity {
            return ReviewResponseEntity(parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ReviewResponseEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewResponseEntity> = ReviewResponseEntityCreator()
    }
}
