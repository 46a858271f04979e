/*
 * Each of the four use cases reads the rating id from its param and makes one ReviewsService call
 * with it. GetReview alone converts the response, through toReview, and its result may be null;
 * the two vote use cases return only what the service call returns.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import app.client.ReviewsService
import app.entity.RatingEntity
import app.entity.UseCase
import app.mapper.toReview
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import params.GetReviewParams
import params.GetUserRelationToReviewParams
import params.ReviewVoteDownParams
import params.ReviewVoteUpParams

// A review, the signed-in member's vote on it, and their votes, through the backend. A missing
// param throws IllegalArgumentException.

class GetReview(private val reviewsService: ReviewsService) : UseCase<GetReviewParams, RatingEntity?> {
    /**
     * The result is nullable, so callers must handle a missing review; ReviewDetailsFragment
     * ignores a null success.
     */
    override suspend fun invoke(param: GetReviewParams?): RatingEntity? =
        reviewsService.getReview(requireNotNull(param).ratingId).toReview()
}

class GetUserRelationToReview(private val reviewsService: ReviewsService) :
    UseCase<GetUserRelationToReviewParams, UserRelationToReviewEntity> {
    override suspend fun invoke(param: GetUserRelationToReviewParams?): UserRelationToReviewEntity =
        reviewsService.getRelation(requireNotNull(param).ratingId)
}

/**
 * Only sends the vote. The member's relation to the review is not fetched again here, so a screen
 * showing vote state must refresh it itself.
 */
class ReviewVoteUp(private val reviewsService: ReviewsService) : UseCase<ReviewVoteUpParams, Unit> {
    override suspend fun invoke(param: ReviewVoteUpParams?) = reviewsService.voteUp(requireNotNull(param).ratingId)
}

class ReviewVoteDown(private val reviewsService: ReviewsService) : UseCase<ReviewVoteDownParams, Unit> {
    override suspend fun invoke(param: ReviewVoteDownParams?) = reviewsService.voteDown(requireNotNull(param).ratingId)
}
