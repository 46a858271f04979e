package com.weldaza.fma.feature.profile.domain.interactor

import android.content.Context
import android.graphics.Bitmap
import app.data.repository.CategorySource
import app.data.repository.SubscriberClientRepository
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import java.io.File
import signature.SaveResult

/**
 * Saves the signed member's waiver signature as a PNG file for the selected location's site, then
 * accepts the waiver with it for the member's client there and fetches that client's profile again
 * into the cache; without a client yet the file is kept (Stored) for when the client is made.
 */
class StoreOrUploadPendingLiabilityWaiverSignature(
    private val context: Context,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val repository: SubscriberClientRepository,
) {
    suspend operator fun invoke(signature: Bitmap): SaveResult {
        // Throws IllegalStateException when no member is signed in, before any file is written.
        val identityId = checkNotNull(getSelectedIdentityUserId()) { "Not signed in" }
        val siteId = getSelectedLocationSubscriberId.getSubscriberId()
        // One file per site and member, so a new signature overwrites an unsent one for the same
        // pair.
        val file = File(context.filesDir, "waiver-signature-${siteId.value}-${identityId.value}.png")
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { signature.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pending = PendingLiabilityWaiverSignature(siteId, identityId, file)
        val clientId = getSelectedSubscriberClientId() ?: return SaveResult.Stored(pending)
        // The file is deleted only after acceptance returns; if it throws, the file is left on
        // disk.
        repository.acceptLiabilityWaiver(clientId, pending)
        file.delete()
        // Forced so the cache does not keep the profile from before the waiver was accepted.
        repository.getSubscriberClientProfile(identityId, siteId, CategorySource.ForceRefreshPolicy())
        return SaveResult.Uploaded
    }
}
