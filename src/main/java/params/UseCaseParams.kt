package params

/** Asks for the book tabs: from the backend when forceNetwork is set, hidden tabs too with includeHidden. */
data class ApiCallWrapper(val forceNetwork: Boolean = false, val includeHidden: Boolean = false)

/** Asks for the service categories; refresh asks the backend again. */
data class CategoryParams(val refresh: Boolean = false)

/** Asks whether a visit may be cancelled now. */
data class VisitCancellationParams(val visitId: Long)
