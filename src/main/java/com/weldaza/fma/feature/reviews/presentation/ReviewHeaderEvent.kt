/*
 * Events a review header can emit. The data classes carry the RatingEntity involved (edit,
 * refresh, successful abuse report), and the objects carry no payload.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.entity.RatingEntity

sealed class ReviewHeaderEvent {

    object ReviewCancelled : ReviewHeaderEvent()

    object ReviewDeleted : ReviewHeaderEvent()
    data class ReportAbuseSuccess(val rating: RatingEntity): ReviewHeaderEvent()

    object ReportAbuse : ReviewHeaderEvent()
    data class ReviewEdit(val rating: RatingEntity): ReviewHeaderEvent()
    data class ReviewRefreshed(val rating: RatingEntity): ReviewHeaderEvent()
    object ReviewSubmitted: ReviewHeaderEvent()
}
