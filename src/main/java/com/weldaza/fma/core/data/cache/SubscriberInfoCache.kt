/*
 * Remembers one ConsumerIdentityStatus for a single site id, together with the time it was put,
 * and serves it for up to a day.
 */
package com.weldaza.fma.core.data.cache

import app.entity.ConsumerIdentityStatus
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class SubscriberInfoCache {
    private var cachedSiteId: String = ""
    private var cachedSubscriberInfo: ConsumerIdentityStatus? = null
    private var cachedAt: Long = 0

    fun clear() {
        // Only the status is dropped; the site id and timestamp stay until the next put.
        cachedSubscriberInfo = null
    }

    fun getSubscriberInfo(siteId: String): ConsumerIdentityStatus? {
        // Asking for another site drops the entry, so a later request for the first site misses
        // too.
        if (siteId != cachedSiteId) {
            clear()
        }
        // A stored entry is only served for one day after it was put.
        return if (
            cachedSubscriberInfo != null &&
            TimeUnit.DAYS.toMillis(1) > abs(cachedAt - System.currentTimeMillis())
        ) {
            cachedSubscriberInfo
        } else {
            null
        }
    }

    fun putSubscriberInfo(siteId: String, subscriberInfo: ConsumerIdentityStatus) {
        cachedAt = System.currentTimeMillis()
        cachedSiteId = siteId
        cachedSubscriberInfo = subscriberInfo
    }
}
