package com.weldaza.fma.feature.reviews.presentation

import com.weldaza.fma.core.domain.UserRelationToReviewEntity

// What the review details screen shows for the signed-in member's relation to the review.

/** The helpful question and the vote buttons are for others' reviews. */
object ShowUserRelation {
    operator fun invoke(relation: UserRelationToReviewEntity) = relation != UserRelationToReviewEntity.Author
}

/** Only the review's author may edit it. */
object ShowEditButton {
    operator fun invoke(relation: UserRelationToReviewEntity) = relation == UserRelationToReviewEntity.Author
}

/**
 * Author never counts as a vote, so on the member's own review neither vote shows as chosen.
 */
object VoteUpActivated {
    operator fun invoke(relation: UserRelationToReviewEntity) = relation == UserRelationToReviewEntity.UpVote
}

/**
 * As VoteUpActivated, but for DownVote.
 */
object VoteDownActivated {
    operator fun invoke(relation: UserRelationToReviewEntity) = relation == UserRelationToReviewEntity.DownVote
}
