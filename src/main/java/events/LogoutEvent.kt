package events

/**
 * An analytics event about a logout: where it comes from, its category and its attributes.
 */
data class LogoutEvent(
    val source: String,
    val category: String,
    val attributes: Map<String, Any?>
)
