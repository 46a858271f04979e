/*
 * Parcels a user review together with its location, staff and user records. writeToParcel and
 * CREATOR.createFromParcel walk the same field sequence, so both methods must change together. The
 * nested entities are written inline without class names, and each is rebuilt by its own creator
 * at the matching position.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable

import com.weldaza.fma.core.domain.ReviewTypeEntity

import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class RatingEntity(
    val id: Long,
    val rating: Int,
    val reviewType: ReviewTypeEntity,
    val text: String,
    val responseState: ReviewResponseState,
    val createdDate: Date,
    val upVotes: Int,
    val downVotes: Int,
    val locationInfo: LocationEntity,
    val staffInfo: StaffEntity,
    val connectUserInfo: UserEntity,
    val visitId: Long,
    val visitName: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeInt(rating)
        // The enum is stored by its constant name and restored with valueOf. Renaming a constant
        // makes older parcels throw IllegalArgumentException when they are read.
        writeString(reviewType.name)
        writeString(text)
        writeParcelable(responseState, flags)
        // Date is Serializable, so it round-trips as a serialized object and is cast back on read.
        writeSerializable(createdDate)
        writeInt(upVotes)
        writeInt(downVotes)
        // These three writes must stay in this order because the reader calls the location, staff
        // and user creators in the same sequence.
        locationInfo.writeToParcel(out, flags)
        staffInfo.writeToParcel(out, flags)
        connectUserInfo.writeToParcel(out, flags)
        writeLong(visitId)
        writeString(visitName)
    }

    companion object CREATOR : Parcelable.Creator<RatingEntity> {
        @Suppress("DEPRECATION", "NAME_SHADOWING")
        override fun createFromParcel(parcel: Parcel): RatingEntity = with(parcel) {
            RatingEntity(
                id = readLong(),
                rating = readInt(),
                reviewType = ReviewTypeEntity.valueOf(readString()!!),
                text = readString()!!,
                responseState = readParcelable(RatingEntity::class.java.classLoader)!!,
                createdDate = readSerializable() as Date,
                upVotes = readInt(),
                downVotes = readInt(),
                locationInfo = parcelableCreator<LocationEntity>().createFromParcel(parcel),
                staffInfo = StaffEntity.CREATOR.createFromParcel(parcel),
                connectUserInfo = UserEntity.CREATOR.createFromParcel(parcel),
                visitId = readLong(),
                visitName = readString()!!
            )
        }

        override fun newArray(size: Int): Array<RatingEntity?> = Array(size) { null }
    }
}
