/*
 * Stores an access token, emits auth events as a Flow, and logs out with a reason and optional
 * event data.
 */
package app.data.repository

import app.entity.AuthEvent
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

interface SessionManager {
    fun storeAccessToken(token: AccessToken)
    fun observeSession(): Flow<AuthEvent>
    fun logout(
        logoutReason: LogoutReason,
        source: AuthEvent.AuthEventData?
    )
}
