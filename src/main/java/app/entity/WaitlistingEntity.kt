/*
 * Parcels a waitlist entry as a long id followed by an int position. createFromParcel reads the
 * same two values in the same order, and newArray returns a null-filled array of the requested
 * size.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable

data class WaitlistingEntity(
    val id: Long,
    val position: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeInt(position)
    }

    companion object CREATOR : Parcelable.Creator<WaitlistingEntity> {
        override fun createFromParcel(parcel: Parcel): WaitlistingEntity =
            with(parcel) {
                WaitlistingEntity(
                    id = readLong(),
                    position = readInt()
                )
            }

        override fun newArray(size: Int): Array<WaitlistingEntity?> =
            Array(size) { null }
    }
}
