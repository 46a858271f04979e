package com.weldaza.fma.feature.familyaccounts.domain

import app.entity.NumericValue
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * A user's link to their client record at a site.
 */
data class FamilyAccountBusinessLink(
    val userId: IdentityUserId,
    val clientId: SubscriberClientId,
    val siteId: NumericValue,
)
