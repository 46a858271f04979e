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
     * @param source Data-source preference, or `null`.
     * @return Subscriber-client profile for the site.
     */
    suspend fun getSubscriberClientProfile(
        identityUserId: IdentityUserId,
        siteId: NumericValue,
        source: SiteSettingsSource?
    ): SubscriberClientProfile

    /**
     * Saves the subscriber-client profile.
     *
     * @param subscriberClientProfile Profile to save.
     */
    suspend fun saveSubscriberClientProfile(subscriberClientProfile: SubscriberClientProfile)


    /**
     * Records acceptance of the pending liability waiver signature for the subscriber client.
     */
    suspend fun acceptLiabilityWaiver(
        subscriberClientId: SubscriberClientId,
        pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature
    )
}
