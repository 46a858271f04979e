/*
 * Holds the details of one class visit and flattens them into an Android Parcel so they can be
 * passed through bundles or intents. writeToParcel emits the fields in a fixed sequence, and
 * CREATOR.createFromParcel reads them back in exactly that sequence. Adding, removing or
 * reordering a field therefore means changing both methods together. The two var properties can be
 * set after construction and are carried through the parcel like the rest.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable

import com.mindbodyonline.syrenix.domain.SpotReservation

import metrics.VisitMetricsEntity

data class ClassVisitDetailsEntity(
    val classId: Long,
    val classInstanceId: Long,
    val signedIn: Boolean,
    val substituteStaff: Boolean,
    val waitlisting: WaitlistStatus,
    val totalReviews: Int,
    val averageReviewRating: Float,
    val cancellabilityStatus: CancellabilityStatus,
    val contentFormatEntity: ContentFormat,
    // Properties are not immutable because they can be updated later
    var spotReservation: SpotReservation? = null,
    var visitMetricsEntity: VisitMetricsEntity? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Parcels hold no field names, so the write order below is the format itself and must match
     * the constructor argument order used when reading.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(classId)
        writeLong(classInstanceId)
        // Booleans travel as ints, 1 for true and 0 for false, and are restored by comparing with
        // zero.
        writeInt(if (signedIn) 1 else 0)
        writeInt(if (substituteStaff) 1 else 0)
        // Written together with its class name, so the reader can rebuild it through the class
        // loader passed to readParcelable.
        writeParcelable(waitlisting, flags)
        writeInt(totalReviews)
        writeFloat(averageReviewRating)
        writeParcelable(cancellabilityStatus, flags)
        writeParcelable(contentFormatEntity, flags)
        // writeValue tags the value with its type, which lets null round-trip and lets the reader
        // cast the result back to SpotReservation?.
        writeValue(spotReservation)
        // The metrics are written inline behind a presence flag. When they are null, a single 0 is
        // written and the reader skips VisitMetricsEntity.CREATOR. Otherwise a 1 is written,
        // followed by the metrics' own fields.
        visitMetricsEntity.let { metrics ->
            if (metrics == null) {
                writeInt(0)
            } else {
                writeInt(1)
                metrics.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ClassVisitDetailsEntity> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): ClassVisitDetailsEntity =
            with(parcel) {
                // The three parcelables read with !! must have been written non-null, or reading
                // fails with a NullPointerException.
                ClassVisitDetailsEntity(
                    classId = readLong(),
                    classInstanceId = readLong(),
                    signedIn = readInt() != 0,
                    substituteStaff = readInt() != 0,
                    waitlisting = readParcelable(ClassVisitDetailsEntity::class.java.classLoader)!!,
                    totalReviews = readInt(),
                    averageReviewRating = readFloat(),
                    cancellabilityStatus = readParcelable(ClassVisitDetailsEntity::class.java.classLoader)!!,
                    contentFormatEntity = readParcelable(ClassVisitDetailsEntity::class.java.classLoader)!!,
                    spotReservation = readValue(ClassVisitDetailsEntity::class.java.classLoader) as SpotReservation?,
                    visitMetricsEntity = if (readInt() == 0) null
                    else VisitMetricsEntity.CREATOR.createFromParcel(parcel)
                )
            }

        override fun newArray(size: Int): Array<ClassVisitDetailsEntity?> =
            Array(size) { null }
    }
}
