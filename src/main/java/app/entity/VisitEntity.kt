/*
 * Models one visit that can travel between Android components in a Parcel, and works out from its
 * scheduled time whether it has started and whether check-in is open. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must change together.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.feature.profile.presentation.VisitRatingState
import com.mindbodyonline.domain.ProgramType
import java.time.ZonedDateTime
import kotlinx.parcelize.parcelableCreator

data class VisitEntity(
    val programType: ProgramType,
    val name: String,
    val description: String,
    val siteVisitId: Long,
    val dateTime: ClassDate,
    val location: LocationEntity,
    val staffState: StaffAssignment,
    val maskStaff: Boolean,
    val details: BookingItem,
    var ratingState: VisitRatingState
) : Parcelable {

    /**
     * Evaluated against the clock on every read, so one instance can change from false to true.
     */
    val isStarted: Boolean
        get() {
            return when (dateTime) {
                is ClassDate.DateOnly -> false
                is ClassDate.TimeRange -> ZonedDateTime.now().isAfter(dateTime.start)
            }
        }

    /**
     * Opens 60 minutes before the end, not the start: a visit ending at 10:00 reports true from
     * just after 9:00.
     */
    val isCheckInOpen: Boolean
        get() {
            return when (dateTime) {
                is ClassDate.TimeRange -> ZonedDateTime.now()
                    .isAfter(dateTime.end.minusMinutes(60L))
                is ClassDate.DateOnly -> false
            }
        }

    /**
     * Throws if a string or nested parcelable is missing, or if the stored name matches no
     * ProgramType constant.
     */
    constructor(parcel: Parcel) : this(
        ProgramType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readParcelable<ClassDate>(VisitEntity::class.java.classLoader)!!,
        parcelableCreator<LocationEntity>().createFromParcel(parcel),
        parcel.readParcelable<StaffAssignment>(VisitEntity::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readParcelable<BookingItem>(VisitEntity::class.java.classLoader)!!,
        parcel.readParcelable<VisitRatingState>(VisitEntity::class.java.classLoader)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored by name, so renaming a ProgramType constant breaks reading parcels written with
        // the old name.
        dest.writeString(programType.name)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeLong(siteVisitId)
        dest.writeParcelable(dateTime, flags)
        // Written inline without a class name, matching the creator-based read in the constructor.
        location.writeToParcel(dest, flags)
        dest.writeParcelable(staffState, flags)
        // Masked is written as 1, and any nonzero value reads back as true.
        dest.writeInt(if (maskStaff) 1 else 0)
        dest.writeParcelable(details, flags)
        dest.writeParcelable(ratingState, flags)
    }

    companion object {
        /**
         * Exposed as a static field so the Android framework can find the creator by reflection.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<VisitEntity> {
            override fun createFromParcel(parcel: Parcel): VisitEntity {
                return VisitEntity(parcel)
            }

            override fun newArray(size: Int): Array<VisitEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
