package api.request

/**
 * Body of the book-class and join-waitlist calls.
 */
data class BookClassRequest(val classId: Long)
