package com.weldaza.fma.feature.profile.presentation

import android.os.Parcelable
import app.entity.RatingEntity
import kotlinx.parcelize.Parcelize

/**
 * The review state of a visit: not looked up yet (Initial/Empty), ratings off (Unavailable),
 * not reviewed (Unrated) or reviewed (Rated).
 */
sealed class VisitRatingState : Parcelable {
    @Parcelize
    object Empty : VisitRatingState()

    @Parcelize
    object Initial : VisitRatingState()

    @Parcelize
    object Unavailable : VisitRatingState()

    @Parcelize
    object Unrated : VisitRatingState()

    @Parcelize
    data class Rated(val rating: RatingEntity) : VisitRatingState()
}
