package app.data.repository

import app.entity.NumericValue
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId

/**
 * Resolves the check-in id of a subscriber client; null when there is none.
 */
interface CheckInRepository {
    /**
     * Fetches subscriber check-in details.
     *
     * @param clientId The subscriber client ID
     * @param siteId The site ID
     * @param source Data-source preference, or `null`
     * @return SubscriberClientCheckInId model, or null
     */
    suspend fun getSubscriberClientCheckInId(
        clientId: SubscriberClientId,
        siteId: NumericValue,
        source: SiteSettingsSource? = null
    ): SubscriberClientCheckInId?
}
