package linkparams

import app.entity.NumericValue
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** A user's link to their client at a site; forceRefresh asks the backend again. */
data class UserBusinessLinkParam(
    val userId: IdentityUserId,
    val siteId: NumericValue,
    val forceRefresh: Boolean = false,
)
