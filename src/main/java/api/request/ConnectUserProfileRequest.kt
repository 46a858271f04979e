package api.request

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * Asks for a person's profile; fullProfile asks the service for every field rather than a cached
 * summary.
 */
data class ConnectUserProfileRequest(val identityUserId: IdentityUserId?, val fullProfile: Boolean)
