package app.entity

/**
 * Outcome of reporting a review.
 */
sealed class ReportAbuseResult {
    /**
     * Neither case carries a reason; a failure's cause is not kept.
     */
    object Success : ReportAbuseResult()
    object Failure : ReportAbuseResult()
}
