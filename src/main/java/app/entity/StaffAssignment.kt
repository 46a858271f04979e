package app.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents staff/instructor assignment for a class.
 */
sealed class StaffAssignment : Parcelable {

    /**
     * No staff is assigned to this class.
     */
    object Unassigned : StaffAssignment() {
        /**
         * The int written here is read back and discarded in createFromParcel, so both sides must
         * stay in step or later reads shift.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Marker only; the singleton carries no data
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable reader looks up by
         * reflection on the class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Unassigned> = object : Parcelable.Creator<Unassigned> {
            override fun createFromParcel(parcel: Parcel): Unassigned {
                // Read the marker written in writeToParcel
                parcel.readInt()
                return Unassigned
            }

            override fun newArray(size: Int): Array<Unassigned?> = arrayOfNulls(size)
        }
    }

    /**
     * A staff member is assigned to teach this class.
     *
     * @property staff The assigned staff member
     */
    data class Named(
        val staff: StaffEntity,
    ) : StaffAssignment() {
        override fun describeContents(): Int = 0

        /**
         * Only the staff fields are written, so the parcel holds no tag telling Named from
         * Substitute; the reader must know which CREATOR to use.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            staff.writeToParcel(parcel, flags)
        }

        /**
         * Naming the companion CREATOR makes it the static field the Parcelable reader expects.
         */
        companion object CREATOR : Parcelable.Creator<Named> {
            override fun createFromParcel(parcel: Parcel): Named {
                // Reads exactly what writeToParcel wrote through StaffEntity, in the same order.
                return Named(StaffEntity.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Named?> = arrayOfNulls(size)
        }
    }

    /**
     * A substitute instructor is covering this class.
     *
     * @property staff The substitute staff member
     */
    data class Substitute(
        val staff: StaffEntity,
    ) : StaffAssignment() {
        override fun describeContents(): Int = 0

        /**
         * Same layout as Named, so a Substitute parcel read with the Named creator yields a Named.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            staff.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Substitute> {
            override fun createFromParcel(parcel: Parcel): Substitute {
                return Substitute(StaffEntity.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Substitute?> = arrayOfNulls(size)
        }
    }
}
