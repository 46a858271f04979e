/*
 * Serves per-site client profile settings (liability waiver, required fields, referral types)
 * keyed by site id. Each of the three methods runs the same lookup on its own, and the only shared
 * state is the two injected collaborators.
 */
package com.weldaza.fma.core.data

import app.client.ClientRepository
import app.data.repository.SiteRepository
import app.entity.LiabilityWaiver
import app.entity.ReferralOption
import app.entity.RequiredFields
import com.weldaza.fma.core.data.cache.SiteDataStore

/**
 * Implementation of [SiteRepository] that reads from [SiteDataStore] first and falls back to
 * the remote source, storing the remote result in [SiteDataStore].
 */
internal class SubscriberProfileConfigurationRepositoryImpl(
    private val remote: ClientRepository,
    private val cache: SiteDataStore,
) : SiteRepository {

    /**
     * The elvis operator treats only a null from the cache as a miss; `also` stores the remote
     * value and then returns that same value. If the remote call throws, the exception propagates
     * and nothing is stored.
     */
    override suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiver =
        cache.getLiabilityWaiver(siteId)
            ?: remote.getLiabilityRelease(siteId).also { cache.putLiabilityWaiver(siteId, it) }

    override suspend fun getRequiredFields(siteId: Int): RequiredFields =
        cache.getRequiredFields(siteId)
            ?: remote.getRequiredClientFields(siteId).also { cache.putRequiredFields(siteId, it) }

    /**
     * A cached empty list is not null, so it counts as a hit and the remote source is not asked
     * again for that site.
     */
    override suspend fun getReferralTypes(siteId: Int): List<ReferralOption> =
        cache.getReferralTypes(siteId)
            ?: remote.getClientReferralTypes(siteId).also { cache.putReferralTypes(siteId, it) }
}
