/*
 * Holds per-site liability waivers, required fields and referral option lists in three mutable
 * maps keyed by site id, and serves them through the SiteDataStore suspend calls. A get returns
 * null for a site that was never put, and a put replaces whatever that site held before.
 */
package com.weldaza.fma.core.data.cache

import app.entity.LiabilityWaiver
import app.entity.ReferralOption
import app.entity.RequiredFields

class InMemorySiteDataStore(
    referralTypeMap: MutableMap<Int, List<ReferralOption>> = mutableMapOf(),
    requiredFieldsMap: MutableMap<Int, RequiredFields> = mutableMapOf(),
    liabilityWaiverMap: MutableMap<Int, LiabilityWaiver> = mutableMapOf()
) : SiteDataStore {
    /**
     * The maps passed to the constructor are kept by reference, not copied. Entries the caller
     * seeded are served, and later puts show up in the caller's map.
     */
    private val referralTypes: MutableMap<Int, List<ReferralOption>> = referralTypeMap
    private val requiredFields: MutableMap<Int, RequiredFields> = requiredFieldsMap
    private val liabilityWaivers: MutableMap<Int, LiabilityWaiver> = liabilityWaiverMap

    override suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiver? {
        return liabilityWaivers[siteId]
    }

    override suspend fun getRequiredFields(siteId: Int): RequiredFields? {
        return requiredFields[siteId]
    }

    override suspend fun getReferralTypes(siteId: Int): List<ReferralOption>? {
        return referralTypes[siteId]
    }

    override suspend fun putLiabilityWaiver(siteId: Int, item: LiabilityWaiver) {
        liabilityWaivers[siteId] = item
    }

    override suspend fun putReferralTypes(siteId: Int, items: List<ReferralOption>) {
        referralTypes[siteId] = items
    }

    override suspend fun putRequiredFields(siteId: Int, item: RequiredFields) {
        requiredFields[siteId] = item
    }
}
