/*
 * Holds a review's id, its integer rating and its text body.
 */
package app.entity

data class VisitReviewEntity(val reviewId: Long, val rating:Int, val body: String)
