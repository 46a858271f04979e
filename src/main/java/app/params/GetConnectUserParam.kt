/*
 * Carries an optional identity user id and category source, both null by default.
 */
package app.params

import app.data.repository.CategorySource
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

data class GetConnectUserParam(
    val identityUserId: IdentityUserId? = null,
    val source: CategorySource? = null
)
