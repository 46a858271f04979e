/*
 * Emits exactly one list of reviews as a flow, and emits an empty list without calling the service
 * when the gym settings disable the reviews tab.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.client.ReviewsService
import app.entity.FlowUseCase
import app.entity.RatingEntity
import app.mapper.toReview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetReviews(
    private val reviewsService: ReviewsService,
    private val gymSettings: GetGymSettings,
) : FlowUseCase<Unit, List<RatingEntity>> {

    override fun invoke(param: Unit?): Flow<List<RatingEntity>> = flow {
        val settings = gymSettings.getSettings()
        if (!settings.reviewsTabEnabled) {
            emit(emptyList())
        } else {
            // If the service call or the mapping of any review throws, the result is an empty
            // list, so the flow still emits once instead of failing.
            val reviews = try {
                reviewsService.getReviews()
                    .map { it.toReview() }
            } catch (e: Exception) {
                emptyList()
            }
            emit(reviews)
        }
    }
}
