package tracking

/** Where the member came to a screen from, for analytics: the book tab. */
object AnalyticsOrigin {
    /**
     * Always the book tab; no other origin comes from here.
     */
    fun originName(): String = "BookTab"
}
