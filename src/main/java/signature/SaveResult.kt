package signature

import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature

/**
 * What became of a signed liability waiver: sent to the member's client at the site, or kept on
 * the device until the member has a client there.
 */
sealed class SaveResult {
    object Uploaded : SaveResult()

    /**
     * Keeps the signature so it can be sent once the member has a client at the site.
     */
    data class Stored(val signature: PendingLiabilityWaiverSignature) : SaveResult()
}
