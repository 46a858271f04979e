// Replacement of the maker's SDK domain models Rating and ReviewResponse (com.mindbodyonline.domain),
// which no registry serves; written from their callers.
package com.mindbodyonline.domain

import com.mindbodyonline.connect.utils.time.FastDateFormat
import java.util.Date

/**
 * A member's review of a class or appointment (reviewTypeId), with its votes and the studio's
 * response; createdDateString is "yyyy-MM-dd'T'HH:mm:ss".
 */
data class Rating(
    val id: Long,
    val userFirstName: String?,
    val userLastName: String?,
    val userImageUrl: String?,
    val userId: String,
    val rating: Int,
    val createdDateString: String,
    val staffId: Long,
    val staffName: String?,
    val upVotes: Int,
    val downVotes: Int,
    val programId: Long,
    val sessionTypeId: Int,
    val siteId: Int,
    val locationId: Int,
    val masterLocationId: Long,
    val visitId: Long,
    val visitName: String?,
    val reviewText: String?,
    val isDeleted: Boolean,
    val reviewTypeId: Int,
    val responseCount: Int,
    val reviewResponse: ReviewResponse?,
) {
    val createdDate: Date get() = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss").parse(createdDateString)
}

/**
 * The studio's answer to a review.
 */
class ReviewResponse {
    var id: Long = 0
    var reviewId: Long = 0
    var responseText: String? = null
    var dateRespondedDate: Date = Date(0)
    var isDeleted: Boolean = false
}
