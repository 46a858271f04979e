/*
 * Suspend reads of a site's liability waiver, required fields and referral options, each keyed by
 * an Int site id.
 */
package app.data.repository

import app.entity.LiabilityWaiver
import app.entity.ReferralOption
import app.entity.RequiredFields

interface SiteRepository {
    suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiver
    suspend fun getRequiredFields(siteId: Int): RequiredFields
    suspend fun getReferralTypes(siteId: Int): List<ReferralOption>
}
