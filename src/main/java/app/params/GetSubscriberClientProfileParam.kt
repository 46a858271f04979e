/*
 * Bundles an identity user id, a site id and a forced-refresh flag, all required.
 */
package app.params

import app.entity.NumericValue
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

data class GetSubscriberClientProfileParam(
    val identityUserId: IdentityUserId,
    val siteId: NumericValue,
    val forceRefresh: Boolean
)
