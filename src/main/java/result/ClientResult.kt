package result

import com.weldaza.fma.feature.profile.domain.SubscriberProfile

/** The member's client at the selected site: found, not found, or the error that stopped the lookup. */
sealed class ClientResult {
    data class ClientFound(val profile: SubscriberProfile) : ClientResult()
    /**
     * A finished lookup with no client, as opposed to ClientError when it failed.
     */
    object ClientNotFound : ClientResult()
    data class ClientError(val error: Throwable) : ClientResult()
}
