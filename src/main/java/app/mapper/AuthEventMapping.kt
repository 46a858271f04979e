/*
 * Turns an authentication event into a forced-logout analytics event. The extension builds a fixed
 * set of token attributes, then appends the attributes that the private helper pulls from the
 * event's data variant, so each variant's extra keys are decided only in that helper.
 */
package app.mapper

import analytics.AttributeKey
import analytics.EventCategory
import analytics.EventSource
import analytics.createEvent
import app.entity.AuthEvent
import app.entity.AuthEvent.AuthEventData
import events.LogoutEvent

fun AuthEvent.toLogoutEvent(): LogoutEvent {
    // These locals shadow the Instant properties of the same names, so later lines must use
    // this.issuedAt and this.expiresAt to reach the originals.
    val issuedAt = issuedAt.epochSecond
    val triggeredAt = triggeredAt.epochSecond

    // Whole-second difference: issued at second 1000 and triggered at 1600 gives 600, and both age
    // attributes below receive this one value.
    val timeToDeathInSeconds = triggeredAt - issuedAt

    return createEvent(
        EventSource("Logout"),
        EventCategory("ForcedLogout"),
        mapOf(
            AttributeKey("RefreshTokenAge") to timeToDeathInSeconds,
            AttributeKey("AccessTokenAge") to timeToDeathInSeconds,
            AttributeKey("TokenUserId") to token.userId,
            AttributeKey("NetworkStackSource") to eventData.toString(),
            AttributeKey("TokenSignature") to signature,
            AttributeKey("TokenIssuedAt") to this.issuedAt,
            AttributeKey("TokenExpiresAt") to this.expiresAt,
        ) + eventData.toAttributes()
    )
}

/**
 * The when has no else branch, so a new data variant needs its own branch here before the code
 * compiles; each nullable field is added only when it is present.
 */
private fun AuthEventData.toAttributes(): Map<AttributeKey, Any> {
    return when (this) {
        is AuthEventData.TriggerFailure -> mutableMapOf<AttributeKey, Any>().apply {
            triggeringRequestUrl?.let { this[AttributeKey("TriggeringRequestUrl")] = it }
            tokenResponseCode?.let {
                this[AttributeKey("TokenResponseCode")] = it
            }
            tokenResponseMessage?.let {
                this[AttributeKey("TokenResponseMessage")] = it
            }
        }.toMap()
        is AuthEventData.TokenFailure -> mutableMapOf<AttributeKey, Any>().apply {
            triggeringRequestUrl?.let { this[AttributeKey("TriggeringRequestUrl")] = it }
            triggeringResponseCode?.let {
                this[AttributeKey("TriggeringResponseCode")] = it
            }
            triggeringResponseMessage?.let {
                this[AttributeKey("TriggeringResponseMessage")] = it
            }
            tokenResponseCode?.let { this[AttributeKey("TokenResponseCode")] = it }
            tokenResponseMessage?.let {
                this[AttributeKey("TokenResponseMessage")] = it
            }
            // A null triggering URL marks a refresh-token failure, and any URL marks an
            // access-token failure.
            this[AttributeKey("TokenType")] = if (triggeringRequestUrl == null) "Refresh" else "Access"
        }.toMap()
        AuthEventData.Success -> emptyMap()
        AuthEventData.Empty -> emptyMap()
    }
}
