/*
 * Suspend-based contract for per-site reads and writes of liability waivers, required fields and
 * referral options, each keyed by an Int site id, with nullable results from every getter.
 */
package com.weldaza.fma.core.data.cache

import app.entity.LiabilityWaiver
import app.entity.ReferralOption
import app.entity.RequiredFields

interface SiteDataStore {
    suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiver?
    suspend fun getRequiredFields(siteId: Int): RequiredFields?
    suspend fun getReferralTypes(siteId: Int): List<ReferralOption>?

    suspend fun putLiabilityWaiver(siteId: Int, item: LiabilityWaiver)
    suspend fun putReferralTypes(siteId: Int, items: List<ReferralOption>)
    suspend fun putRequiredFields(siteId: Int, item: RequiredFields)
}
