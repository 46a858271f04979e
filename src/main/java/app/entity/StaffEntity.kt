/*
 * Parcelable staff member record. writeToParcel and StaffEntityCreator must handle the fields in
 * the same order: id, first name, last name, image URL, bio, then the assistant flag.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable

data class StaffEntity
(
        val id: Long,
        val firstName: String,
        val lastName: String,
        val imageUrl: String,
        val bio: String,
        val isAssistant: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun toString(): String {
        return "StaffEntity(id=$id, firstName=$firstName, lastName=$lastName, imageUrl=$imageUrl, bio=$bio, isAssistant=$isAssistant)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(imageUrl)
        dest.writeString(bio)
        // The Boolean is stored as an Int, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        dest.writeInt(if (isAssistant) 1 else 0)
    }

    class StaffEntityCreator : Parcelable.Creator<StaffEntity> {
        /**
         * Each string read is asserted non-null with !!, so a Parcel holding a null string throws
         * NullPointerException here.
         */
        override fun createFromParcel(source: Parcel): StaffEntity =
            StaffEntity(source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<StaffEntity>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StaffEntity> = StaffEntity.StaffEntityCreator()
    }
}
