package repository

import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The signed-in member's access token, as the sign-in session keeps it; null when signed out.
 */
class PasswordAuthorizationRepository(private val authSession: AuthSession) {
    /**
     * Reads the session's current value; observeAccessToken also gives later changes.
     */
    fun getAccessToken(): AccessToken? = authSession.token.value

    fun observeAccessToken(): Flow<AccessToken?> = authSession.token

    /**
     * Maps every emitted token, so a new token while signed in emits true again.
     */
    fun observeAuthenticated(): Flow<Boolean> = authSession.token.map { it != null }

    fun isLoggedIn(): Boolean = getAccessToken() != null
}
