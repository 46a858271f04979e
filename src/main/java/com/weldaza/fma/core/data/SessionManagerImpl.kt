package com.weldaza.fma.core.data

import app.data.repository.SessionManager
import app.entity.AuthEvent
import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The member's session over the sign-in stand-in. Each sign-out is told as an [AuthEvent]: asked
 * for through [logout] with its reason, else forced ([LogoutReason.TokenExpired]: the backend
 * refused the token and it could not be renewed).
 */
class SessionManagerImpl(private val authSession: AuthSession) : SessionManager {

    /**
     * Volatile: logout writes it on the caller's thread, and the session flow's collector reads
     * it.
     */
    @Volatile
    private var loggedOut: Triple<AccessToken, LogoutReason, AuthEvent.AuthEventData>? = null

    override fun storeAccessToken(token: AccessToken) = authSession.store(token)

    override fun observeSession(): Flow<AuthEvent> = flow {
        var current: AccessToken? = null
        var since = Instant.now()
        authSession.token.collect { token ->
            val ended = current
            // Only a change from a token to none is a sign-out. Starting signed out emits nothing.
            if (token == null && ended != null) {
                // A recorded reason counts only for the token that just ended; any other ending is
                // treated as expiry.
                val (reason, data) = loggedOut?.takeIf { it.first == ended }
                    ?.let { it.second to it.third }
                    ?: (LogoutReason.TokenExpired to AuthEvent.AuthEventData.Empty)
                val now = Instant.now()
                emit(AuthEvent(ended, since, now, now, ended.value.substringAfterLast('.'), reason, data))
            }
            // The start time resets only for a different token, so re-emitting the same token
            // keeps the original start.
            if (token != null && token != ended) since = Instant.now()
            current = token
        }
    }

    override fun logout(logoutReason: LogoutReason, source: AuthEvent.AuthEventData?) {
        // Recorded before signOut, so the collector finds the reason when it sees the null token.
        // With no token, nothing is recorded.
        authSession.token.value?.let { loggedOut = Triple(it, logoutReason, source ?: AuthEvent.AuthEventData.Empty) }
        authSession.signOut()
    }
}
