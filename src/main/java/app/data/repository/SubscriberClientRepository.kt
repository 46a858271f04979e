package app.data.repository

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import app.entity.NumericValue
import app.entity.SubscriberClientProfile

/**
 * Repository contract for subscriber-client profile and liability waiver operations.
 */
interface SubscriberClientRepository {
    /**
     * Gets the subscriber-client profile for the provided identity and site.
     *
     * @param identityUserId Identity user id.
     * @param siteId Site identifier.
     * @param policy Data-source preference, or `null`.
     * @return Subscriber-client profile for the site, or null when there is none.
     */
    suspend fun getSubscriberClientProfile(
        identityUserId: IdentityUserId,
        siteId: NumericValue,
        policy: SiteSettingsSource? = null
    ): SubscriberClientProfile?

    /**
     * Saves the subscriber-client profile.
     *
     * @param subscriberClientProfile Profile to save.
     */
    suspend fun updateSubscriberClientProfile(subscriberClientProfile: SubscriberClientProfile)


    /**
     * Records acceptance of the pending liability waiver signature for the subscriber client.
     */
    suspend fun acceptLiabilityWaiver(
        subscriberClientId: SubscriberClientId,
        pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature
    )
}
