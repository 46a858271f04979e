package params

/** Asks for the book tabs: from the backend when forceNetwork is set, hidden tabs too with includeHidden. */
data class ApiCallWrapper(val forceNetwork: Boolean = false, val includeHidden: Boolean = false)

/** Asks for the service categories; refresh asks the backend again. */
data class CategoryParams(val refresh: Boolean = false)

/** Asks whether a visit may be cancelled now. */
data class VisitCancellationParams(val visitId: Long)

/** Marks a location as a favourite or not. */
data class FavoriteStatusUpdate(val locationId: Long, val isFavorite: Boolean)

/** A review by its id. */
data class GetReviewParams(val ratingId: Long)

/** How the signed-in member voted on a review. */
data class GetUserRelationToReviewParams(val ratingId: Long)

/**
 * Votes the review with this rating id up.
 */
data class ReviewVoteUpParams(val ratingId: Long)

/**
 * Votes it down; this is a separate type from the up vote so the two can't be swapped.
 */
data class ReviewVoteDownParams(val ratingId: Long)
