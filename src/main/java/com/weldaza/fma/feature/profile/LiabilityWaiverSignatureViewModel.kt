/*
 * Gives a signature screen the selected location and the liability waiver as LiveData of Resource
 * values, and saves a drawn signature bitmap. Each liveData block starts its work when the
 * LiveData gains an active observer. Saving runs the store-or-upload interactor on the IO
 * dispatcher, returns its SaveResult, and then recycles the bitmap.
 */
package com.weldaza.fma.feature.profile

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.weldaza.fma.core.functional.Resource
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.flowComposeResult
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature
import app.entity.LiabilityWaiver
import app.entity.WapLocationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signature.SaveResult

class LiabilityWaiverSignatureViewModel(
    private val getSelectedLocation: GetSelectedLocation,
    private val getLiabilityWaiver: GetLiabilityWaiver,
    private val storeOrUploadPendingLiabilityWaiverSignature: StoreOrUploadPendingLiabilityWaiverSignature
): ViewModel() {
    /**
     * Every Resource from the flow built by flowComposeResult is forwarded in order, so later
     * location changes reach observers too.
     */
    val location: LiveData<Resource<WapLocationEntity?>>
            = liveData { flowComposeResult(getSelectedLocation()).collect { emit(it) } }

    /**
     * Emits once, with the outcome of the waiver call wrapped by SuspendComposeResult.execute.
     */
    val liabilityWaiver: LiveData<Resource<LiabilityWaiver?>>
            = liveData { emit(SuspendComposeResult.execute { getLiabilityWaiver() }) }

    // The bitmap is recycled once the signature has been handed off.
    suspend fun save(fullBitmap: Bitmap): SaveResult {
        // The bitmap is recycled after withContext returns, so the interactor is done with it
        // first; callers must not touch fullBitmap afterwards.
        return withContext(Dispatchers.IO) { storeOrUploadPendingLiabilityWaiverSignature(fullBitmap) }
            .also { fullBitmap.recycle() }
    }
}
