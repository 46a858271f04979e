/*
 * Loads a review by the id typed into the screen, using GetReview directly, and hands it to
 * ReviewDetailsViewModel, whose LiveData then fills every view. Some labels combine two LiveData
 * values: the first value is cached in a local var by its own observer and read when the second
 * one fires, so such a label is rebuilt only when its second value emits. Button clicks only
 * forward to the view model. Their outcomes come back through actions and messages, which share
 * one event line with the not-found text, so the latest one emitted wins.
 */
package com.weldaza.fma.feature.reviews.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.core.functional.Resource
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import params.GetReviewParams

/**
 * A review in detail, by its id: its header, text, votes and the studio's response; the signed-in
 * member votes on it, reports it or edits their own.
 */
class ReviewDetailsFragment : FMAFragment() {

    /**
     * Koin supplies this view model; it holds the review and every derived display value.
     */
    private val viewModel: ReviewDetailsViewModel by viewModel()
    /**
     * The fragment fetches the review itself and passes the result to viewModel.setRating.
     */
    private val getReview: GetReview by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_review_details, container, false)

    /**
     * Every id used here must exist in the layout, because requireViewById throws
     * IllegalArgumentException for a missing view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looks the view up again on each call, including every time an observer below fires.
        fun text(id: Int) = view.requireViewById<TextView>(id)
        val event = text(R.id.review_event)
        val voteUp = view.requireViewById<Button>(R.id.review_vote_up)
        val voteDown = view.requireViewById<Button>(R.id.review_vote_down)
        val edit = view.requireViewById<Button>(R.id.review_edit)

        view.requireViewById<Button>(R.id.review_show).setOnClickListener {
            // Input that is empty, non-numeric ("12a") or too big for a Long gives null, and the
            // click does nothing and shows no message.
            val ratingId = view.requireViewById<EditText>(R.id.review_id).text.toString().toLongOrNull() ?: return@setOnClickListener
            // Runs in the view's lifecycle scope, so a fetch still pending when the view is
            // destroyed is cancelled and its result is dropped.
            viewLifecycleOwner.lifecycleScope.launch {
                // A success carrying null data changes nothing: the old text and the old review
                // stay.
                when (val result = SuspendComposeResult.execute { getReview(GetReviewParams(ratingId)) }) {
                    is Resource.Success -> result.data?.let {
                        // Clears any earlier not-found or failure text before the new review is
                        // shown.
                        event.text = ""
                        viewModel.setRating(it)
                    }
                    is Resource.Error -> event.text = getString(R.string.review_not_found, result.error.message.orEmpty())
                }
            }
        }
        // These buttons only call the view model; results arrive through actions and messages
        // below.
        voteUp.setOnClickListener { viewModel.reviewUp() }
        voteDown.setOnClickListener { viewModel.reviewDown() }
        edit.setOnClickListener { viewModel.edit() }
        view.requireViewById<Button>(R.id.review_report).setOnClickListener { viewModel.reportAbuse() }

        val header = viewModel.reviewHeaderViewModel
        // Holds the latest rater name. The rater line reads it only when the initials emit, e.g.
        // "JD" with "Jane Doe".
        var raterName = ""
        header.raterName.observe(viewLifecycleOwner) { raterName = it }
        header.raterInitials.observe(viewLifecycleOwner) { text(R.id.review_rater).text = getString(R.string.review_rater, it, raterName) }
        header.ratingStars.observe(viewLifecycleOwner) { text(R.id.review_stars).text = getString(R.string.review_stars, it) }
        var visitName = ""
        // Holds the latest visit name for the staff observer. A null staff shows the visit name
        // alone; otherwise both go into review_visit_with_staff.
        header.visitName.observe(viewLifecycleOwner) { visitName = it }
        header.staffName.observe(viewLifecycleOwner) { staff ->
            text(R.id.review_visit).text = staff?.let { getString(R.string.review_visit_with_staff, visitName, it) } ?: visitName
        }
        viewModel.ratingDate.observe(viewLifecycleOwner) { text(R.id.review_date).text = it }
        viewModel.reviewText.observe(viewLifecycleOwner) { text(R.id.review_text).text = it }
        // Holds the latest up-vote count. The votes line is built when the total emits, e.g. 3 up
        // of 5 total.
        var upVotes = 0
        viewModel.upVotes.observe(viewLifecycleOwner) { upVotes = it }
        viewModel.totalVotes.observe(viewLifecycleOwner) { text(R.id.review_votes).text = getString(R.string.review_votes, upVotes, it) }
        // The response view's visibility and its text are set by separate observers.
        viewModel.showResponse.observe(viewLifecycleOwner) { text(R.id.review_response).isVisible = it }
        // Holds the latest response date, which is read when the response text emits.
        var responseDate = ""
        viewModel.responseDate.observe(viewLifecycleOwner) { responseDate = it }
        viewModel.responseText.observe(viewLifecycleOwner) {
            text(R.id.review_response).text = getString(R.string.review_response, responseDate, it)
        }
        viewModel.loading.observe(viewLifecycleOwner) { text(R.id.review_loading).isVisible = it }
        viewModel.showUserRelation.observe(viewLifecycleOwner) { view.requireViewById<View>(R.id.review_relation).isVisible = it }
        viewModel.showEditButton.observe(viewLifecycleOwner) { edit.isVisible = it }
        // True swaps the button label to its voted form; false restores the plain label.
        viewModel.voteUpActivated.observe(viewLifecycleOwner) {
            voteUp.setText(if (it) R.string.review_voted_up else R.string.review_vote_up)
        }
        viewModel.voteDownActivated.observe(viewLifecycleOwner) {
            voteDown.setText(if (it) R.string.review_voted_down else R.string.review_vote_down)
        }
        viewModel.ratingHelpfulQueryText.observe(viewLifecycleOwner) { text(R.id.review_helpful).setText(it) }
        // Each action event is worded by describe and replaces whatever the event line showed
        // before.
        viewModel.actions.observe(viewLifecycleOwner) { event.text = it.describe() }
        viewModel.messages.observe(viewLifecycleOwner) {
            // This when is used as an expression, so it must cover every MessageEvent subtype.
            // Both vote failures share one string.
            val failed = when (it) {
                is MessageEvent.RelationFailed -> R.string.review_relation_failed
                is MessageEvent.VoteUpFailed, is MessageEvent.VoteDownFailed -> R.string.review_vote_failed
                is MessageEvent.RefreshFailed -> R.string.review_refresh_failed
            }
            // A failure without a message fills the string's placeholder with an empty string.
            event.text = getString(failed, it.error.message.orEmpty())
        }
    }

    /**
     * This when has no else branch, so adding a ReviewHeaderEvent subtype stops this from
     * compiling until it is mapped here.
     */
    private fun ReviewHeaderEvent.describe(): String = when (this) {
        ReviewHeaderEvent.ReviewCancelled -> getString(R.string.review_sign_in_to_report)
        ReviewHeaderEvent.ReviewDeleted -> getString(R.string.review_deleted)
        is ReviewHeaderEvent.ReportAbuseSuccess -> getString(R.string.review_reported)
        ReviewHeaderEvent.ReportAbuse -> getString(R.string.review_report)
        is ReviewHeaderEvent.ReviewEdit -> getString(R.string.review_editing)
        is ReviewHeaderEvent.ReviewRefreshed -> getString(R.string.review_refreshed)
        ReviewHeaderEvent.ReviewSubmitted -> getString(R.string.review_submitted)
    }
}
