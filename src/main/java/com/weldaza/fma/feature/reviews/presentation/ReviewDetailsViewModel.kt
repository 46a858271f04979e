/*
 * Backs a review details screen. A rating given to setRating fills ratingLiveData, and every text,
 * date and vote field is mapped from it. A second source, userRelationLiveData, drives the vote,
 * edit and relation state, and is filled by a fetch or by a successful vote. Votes run the
 * interactor inside SuspendComposeResult, record the new relation, then reload the rating through
 * refreshRating. One-off navigation goes out through actions and errors through messages.
 * reportAbuse, reviewUp, reviewDown and edit all read the current rating, so setRating must have
 * run and its posted value must have been applied first.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.fma.core.domain.interactor.ReportReviewAbuse
import com.weldaza.fma.core.functional.Resource
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import com.weldaza.yogagalleryllc.R
import app.entity.RatingEntity
import app.entity.ReportAbuseResult
import app.entity.ReviewResponseState
import app.util.voteCount
import formatting.DateFormatter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import params.GetReviewParams
import params.GetUserRelationToReviewParams
import params.ReviewVoteDownParams
import params.ReviewVoteUpParams

class ReviewDetailsViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val reviewVoteUp: ReviewVoteUp,
    private val reviewVoteDown: ReviewVoteDown,
    private val getUserRelationToReview: GetUserRelationToReview,
    private val getReview: GetReview,
    private val reportReviewAbuse: ReportReviewAbuse
) : ViewModel() {
    private val ratingLiveData = MutableLiveData<RatingEntity>()

    private val userRelationLiveData = MutableLiveData<UserRelationToReviewEntity>()

    val reviewHeaderViewModel = ReviewHeaderViewModel()

    val reviewText: LiveData<String> = ratingLiveData.map {
        // Strips leading and trailing characters whose code is at or below a space, control
        // characters included, so "\t Great \n" becomes "Great".
        it.text.trim { c -> c <= ' ' }
    }

    val ratingDate = ratingLiveData.map {
        DateFormatter.format(it.createdDate)
    }

    val totalVotes = ratingLiveData.map {
        it.voteCount()
    }

    val upVotes = ratingLiveData.map {
        it.upVotes
    }

    /**
     * Only RespondedTo shows the response block; every other state hides it.
     */
    val showResponse = ratingLiveData.map {
        when (it.responseState) {
            is ReviewResponseState.RespondedTo -> true
            else -> false
        }
    }

    /**
     * Falls back to an empty string when there is no response or its text is null.
     */
    val responseText = ratingLiveData.map {
        when (val responseState = it.responseState) {
            is ReviewResponseState.RespondedTo -> responseState.response?.responseText ?: ""
            else -> ""
        }
    }

    /**
     * A date is formatted only when respondedDate is present; otherwise this gives an empty
     * string.
     */
    val responseDate = ratingLiveData.map {
        when (val responseState = it.responseState) {
            is ReviewResponseState.RespondedTo -> responseState.response?.respondedDate?.let { date ->
                DateFormatter.format(date)
            } ?: ""
            else -> ""
        }
    }

    /**
     * True only while fetchRelationToReview is running.
     */
    val loading = MutableLiveData(false)

    val showUserRelation = userRelationLiveData.map {
        ShowUserRelation(it)
    }

    val showEditButton = userRelationLiveData.map {
        ShowEditButton(it)
    }

    val voteUpActivated = userRelationLiveData.map {
        VoteUpActivated(it)
    }

    val voteDownActivated = userRelationLiveData.map {
        VoteDownActivated(it)
    }

    /**
     * Emits a string resource id, not text: the thanks message after an up or down vote, the
     * helpful query for any other relation.
     */
    val ratingHelpfulQueryText = userRelationLiveData.map {
        if (it == UserRelationToReviewEntity.DownVote || it == UserRelationToReviewEntity.UpVote) {
            R.string.feedback_thanks
        } else {
            R.string.rating_helpful_query
        }
    }

    /**
     * Kept private so only this class posts events; views observe the read-only actions.
     */
    private val _actions = SingleLiveEvent<ReviewHeaderEvent>()
    val actions: LiveData<ReviewHeaderEvent> = _actions

    private val _messages = SingleLiveEvent<MessageEvent>()
    val messages: LiveData<MessageEvent> = _messages

    fun setRating(rating: RatingEntity) {
        // The header view model gets the rating directly rather than observing ratingLiveData.
        reviewHeaderViewModel.setRating(rating)
        // postValue applies the value later on the main thread, so ratingLiveData.value may still
        // hold the previous rating straight after this call.
        ratingLiveData.postValue(rating)

        // When the user is not signed in, the relation is never fetched, so the relation-derived
        // fields emit nothing.
        if (getUserLoginStatus.isAuthenticated()) {
            fetchRelationToReview(rating)
        }
    }

    private fun fetchRelationToReview(rating: RatingEntity) {
        viewModelScope.launch {
            loading.postValue(true)
            val result = SuspendComposeResult.execute<UserRelationToReviewEntity> {
                getUserRelationToReview(GetUserRelationToReviewParams(rating.id))
            }

            if (result is Resource.Success) {
                userRelationLiveData.postValue(result.data)
            } else if (result is Resource.Error) {
                _messages.postValue(
                    MessageEvent.RelationFailed(
                        result.error
                    )
                )
            }
            // Reset after both success and error, so the loading indicator always clears.
            loading.postValue(false)
        }
    }

    fun reportAbuse() {
        // Runs in GlobalScope, not viewModelScope, so the report is not cancelled when the
        // ViewModel is cleared.
        GlobalScope.launch {
            val rating = ratingLiveData.value ?: return@launch
            // A signed-out user gets ReviewCancelled and no report is sent.
            if (!getUserLoginStatus.isAuthenticated()) {
                _actions.postValue(ReviewHeaderEvent.ReviewCancelled)
                return@launch
            }

            // A Failure result is turned into ReviewDeleted, not into a message event.
            val event = when (reportReviewAbuse(rating)) {
                is ReportAbuseResult.Success -> {
                    ReviewHeaderEvent.ReportAbuseSuccess(rating)
                }
                is ReportAbuseResult.Failure -> {
                    ReviewHeaderEvent.ReviewDeleted
                }
            }

            _actions.postValue(event)
        }
    }

    fun reviewDown() {
        viewModelScope.launch {
            val result = SuspendComposeResult.execute<Unit> {
                // A missing rating throws inside the wrapped block instead of returning early.
                val ratingId = ratingLiveData.value?.id
                    ?: throw IllegalArgumentException()
                val params = ReviewVoteDownParams(ratingId)
                reviewVoteDown.invoke(params)
            }
            if (result is Resource.Success) {
                // The relation is set before the refresh, so the vote buttons update even if the
                // refresh then fails.
                userRelationLiveData.postValue(UserRelationToReviewEntity.DownVote)
                refreshRating()
            } else if (result is Resource.Error) {
                _messages.postValue(
                    MessageEvent.VoteDownFailed(
                        result.error
                    )
                )
            }
        }
    }

    fun reviewUp() {
        viewModelScope.launch {
            val result = SuspendComposeResult.execute<Unit> {
                // With no rating loaded, this throws and shows VoteUpFailed, as reviewDown does.
                val review = ratingLiveData.value ?: throw IllegalArgumentException()
                val params = ReviewVoteUpParams(review.id)
                reviewVoteUp.invoke(params)
            }
            if (result is Resource.Success) {
                userRelationLiveData.postValue(UserRelationToReviewEntity.UpVote)
                refreshRating()
            } else if (result is Resource.Error) {
                _messages.postValue(
                    MessageEvent.VoteUpFailed(
                        result.error
                    )
                )
            }
        }
    }

    /**
     * Suspends in the caller's coroutine, so it runs only after a vote has succeeded. It reuses
     * the id of whichever rating is current at that moment.
     */
    private suspend fun refreshRating() {
        val result = SuspendComposeResult.execute<RatingEntity> {
            val ratingId = ratingLiveData.value?.id ?: throw IllegalArgumentException()
            val params = GetReviewParams(ratingId)
            // A null review from getReview is turned into an exception, which keeps the stale
            // rating and leads to RefreshFailed.
            getReview.invoke(params) ?: throw IllegalArgumentException()
        }

        if (result is Resource.Success) {
            ratingLiveData.postValue(result.data)
            // Passes the fresh rating on to observers of actions in addition to updating this
            // screen's own fields.
            _actions.postValue(ReviewHeaderEvent.ReviewRefreshed(result.data))
        } else if (result is Resource.Error) {
            _messages.postValue(MessageEvent.RefreshFailed(result.error))
        }
    }

    /**
     * Does nothing when no rating is set; otherwise posts the current rating for editing.
     */
    fun edit() {
        val rating = ratingLiveData.value ?: return
        _actions.postValue(ReviewHeaderEvent.ReviewEdit(rating))
    }
}
