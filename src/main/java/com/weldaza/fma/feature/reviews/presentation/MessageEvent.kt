package com.weldaza.fma.feature.reviews.presentation

/**
 * The failures the review details screen tells the member about, with their cause.
 */
sealed class MessageEvent {
    /**
     * Every failure carries its cause; the screen appends its message to the failure text.
     */
    abstract val error: Throwable

    data class RelationFailed(override val error: Throwable) : MessageEvent()
    data class VoteUpFailed(override val error: Throwable) : MessageEvent()
    data class VoteDownFailed(override val error: Throwable) : MessageEvent()
    data class RefreshFailed(override val error: Throwable) : MessageEvent()
}
