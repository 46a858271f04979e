package request

/**
 * Reports a review as abusive, with who reports it and where.
 */
data class ReportAbuseRequest(
    val siteId: Long,
    val locationId: Int,
    val customerId: Int,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: String?,
)
