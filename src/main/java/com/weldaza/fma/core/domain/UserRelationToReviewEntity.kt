package com.weldaza.fma.core.domain

/**
 * How the signed-in user has voted on a review, or that they wrote it.
 */
enum class UserRelationToReviewEntity {
    /**
     * None means the user has neither voted on the review nor written it.
     */
    None,
    UpVote,
    DownVote,
    Author,
}
