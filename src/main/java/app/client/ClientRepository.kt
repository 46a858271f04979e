/*
 * Suspending lookups of a site's liability waiver, required client fields and referral options by
 * site id.
 */
package app.client

import app.entity.LiabilityWaiver
import app.entity.ReferralOption
import app.entity.RequiredFields

interface ClientRepository {

    suspend fun getLiabilityRelease(siteId: Int): LiabilityWaiver

    suspend fun getRequiredClientFields(siteId: Int): RequiredFields

    suspend fun getClientReferralTypes(siteId: Int): List<ReferralOption>
}
