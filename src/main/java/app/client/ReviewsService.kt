package app.client

import com.mindbodyonline.domain.Rating
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import request.ReportAbuseRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Reviews of classes and appointments: the member's own, one by id, votes and abuse reports.
 */
interface ReviewsService {
    /** The signed-in member's reviews. */
    @GET("rest/reviews")
    suspend fun getReviews(): List<Rating>

    /**
     * One review by its id.
     */
    @GET("rest/reviews/{ratingId}")
    suspend fun getReview(@Path("ratingId") ratingId: Long): Rating

    /** How the signed-in member voted on a review. */
    @GET("rest/reviews/{ratingId}/relation")
    suspend fun getRelation(@Path("ratingId") ratingId: Long): UserRelationToReviewEntity

    /**
     * Records the signed-in member's up vote; getRelation reads the vote back.
     */
    @POST("rest/reviews/{ratingId}/up-vote")
    suspend fun voteUp(@Path("ratingId") ratingId: Long)

    /**
     * Records the signed-in member's down vote; getRelation reads the vote back.
     */
    @POST("rest/reviews/{ratingId}/down-vote")
    suspend fun voteDown(@Path("ratingId") ratingId: Long)

    /**
     * The report goes in the request body; nothing is returned.
     */
    @POST("rest/reviews/{ratingId}/abuse")
    suspend fun reportAbuse(@Path("ratingId") ratingId: Long, @Body report: ReportAbuseRequest)

    /** The reviews hidden at a location after abuse reports. */
    @GET("rest/sites/{siteId}/locations/{locationId}/blocked-reviews")
    suspend fun getBlockedReviewIds(@Path("siteId") siteId: Long, @Path("locationId") locationId: Int): List<Long>
}
