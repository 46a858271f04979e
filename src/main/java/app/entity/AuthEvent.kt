package app.entity

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import java.time.Instant

/**
 * A session event: the sign-out of the token it names, why it happened and what the network stack
 * saw when it did.
 */
data class AuthEvent(
    val token: AccessToken,
    val issuedAt: Instant,
    val expiresAt: Instant,
    val triggeredAt: Instant,
    val signature: String,
    val reason: LogoutReason,
    val eventData: AuthEventData,
) {
    /**
     * The request and token responses behind the event.
     */
    sealed class AuthEventData {
        /** A request was refused and the token refresh it started failed. */
        data class TriggerFailure(
            val triggeringRequestUrl: String?,
            val tokenResponseCode: Int?,
            val tokenResponseMessage: String?,
        ) : AuthEventData()

        /** The token itself was refused. */
        data class TokenFailure(
            val triggeringRequestUrl: String?,
            val triggeringResponseCode: Int?,
            val triggeringResponseMessage: String?,
            val tokenResponseCode: Int?,
            val tokenResponseMessage: String?,
        ) : AuthEventData()

        /**
         * Carries no request or token response. Being a data object, its toString() is its name.
         */
        data object Success : AuthEventData()

        /**
         * Also carries nothing, but it is a distinct case from Success, so a when must handle
         * each. Its toString() is "Empty".
         */
        data object Empty : AuthEventData()
    }
}
