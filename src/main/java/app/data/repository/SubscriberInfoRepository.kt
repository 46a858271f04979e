package app.data.repository

import app.entity.ConsumerIdentityStatus

/**
 * Repository contract for subscriber identity checks.
 */
interface SubscriberInfoRepository {
    /**
     * Gets subscriber identity status for the provided [siteId].
     *
     * @param siteId Site identifier.
     * @param source Data-source preference, or `null`.
     * @return Subscriber identity status, or null when a cache-only read finds none.
     */
    suspend fun getSubscriberInfo(
        siteId: String,
        source: SiteSettingsSource? = null,
    ): ConsumerIdentityStatus?
}
