/*
 * Carries one visit's metrics across Android parcels; writeToParcel and CREATOR must agree on
 * field order and types (long, int, int, int, long), because a parcel is read back by position,
 * not by name.
 */
package metrics

import android.os.Parcel
import android.os.Parcelable

/**
 * Workout metrics recorded for one visit (from the live-edit metrics service).
 */
data class VisitMetricsEntity(
    val visitId: Long,
    val calories: Int,
    val averageHeartRate: Int,
    val maxHeartRate: Int,
    val durationInSeconds: Long,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(visitId)
        writeInt(calories)
        writeInt(averageHeartRate)
        writeInt(maxHeartRate)
        writeLong(durationInSeconds)
    }

    companion object CREATOR : Parcelable.Creator<VisitMetricsEntity> {
        override fun createFromParcel(parcel: Parcel): VisitMetricsEntity = with(parcel) {
            // Reads in the same order writeToParcel writes, so reordering either side silently
            // swaps calories and heart rates rather than failing.
            VisitMetricsEntity(readLong(), readInt(), readInt(), readInt(), readLong())
        }

        override fun newArray(size: Int): Array<VisitMetricsEntity?> = arrayOfNulls(size)
    }
}
