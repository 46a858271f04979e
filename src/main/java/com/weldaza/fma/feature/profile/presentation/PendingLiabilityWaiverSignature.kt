/*
 * Holds a site ID, an identity user ID and a file together as one value with generated equality.
 */
package com.weldaza.fma.feature.profile.presentation

import app.entity.NumericValue
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.io.File

data class PendingLiabilityWaiverSignature(
    val siteId : NumericValue,
    val identityId: IdentityUserId,
    val file: File
)
