/*
 * Converts remote ClassVisitDetails into a ClassVisitDetailsEntity. It throws
 * IllegalStateException when classId or classInstanceId is null, and defaults other missing fields
 * to false, zero or a no-waitlist status. Cancellability is read from a string code, and any
 * unknown or null code counts as Cancellable.
 */
package app.mapper

import app.entity.CancellabilityStatus
import app.entity.ClassVisitDetailsEntity
import app.entity.ContentFormat
import app.entity.WaitlistStatus
import com.weldaza.fma.core.data.remote.model.ClassVisitDetails
import mapping.toWaitlistEntry

/**
 * A function for converting ClassVisitDetails into ClassVisitDetailsEntity.
 */
fun ClassVisitDetails.toClassVisit(): ClassVisitDetailsEntity =
    ClassVisitDetailsEntity(
        classId = classId ?: throw IllegalStateException(),
        classInstanceId = classInstanceId ?: throw IllegalStateException(),
        signedIn = signedIn ?: false,
        substituteStaff = hasSubstituteStaff ?: false,
        waitlisting = waitlisting?.let {
            WaitlistStatus.Waitlist(it.toWaitlistEntry())
        } ?: WaitlistStatus.NoWaitlist,
        totalReviews = totalReviews ?: 0,
        averageReviewRating = averageReviewRating ?: 0F,
        cancellabilityStatus = when(cancellabilityStatus){
            "EarlyCancellable" -> CancellabilityStatus.Cancellable
            "LateCancellable" -> CancellabilityStatus.LateCancellable
            "NotCancellable" -> CancellabilityStatus.NonCancellable
            else -> CancellabilityStatus.Cancellable
        },
        contentFormatEntity = when {
            // The format checks run in order, and when none match the visit is treated as in
            // person. A missing meeting link becomes an empty string.
            isInPerson() -> ContentFormat.InPersonFormat
            isMindbodyLivestream() -> ContentFormat.MindbodyLivestreamFormat(livestreamMeetingLink ?: "")
            isOtherLivestream() -> ContentFormat.LivestreamFormat(livestreamMeetingLink ?: "")
            else -> ContentFormat.InPersonFormat
        },
    )
