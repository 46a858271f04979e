package repository

/**
 * Books and cancels classes for a member at a site; a failure is thrown as the API's error.
 */
interface ClassRepository {
    /**
     * isWaitlist says the visit is a waitlist entry and not a booking.
     */
    suspend fun cancelClass(siteId: String, userId: String, visitId: String, isWaitlist: Boolean)

    suspend fun bookClass(siteId: String, userId: String, classId: Long, isWaitlist: Boolean)
}
