/*
 * Loads the liability waiver once when observed and exposes the outcome as LiveData of Resource.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.liveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.Resource
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import app.entity.LiabilityWaiver

class LiabilityWaiverViewModel(getLiabilityWaiver: GetLiabilityWaiver) : ViewModel() {
    val liabilityWaiver = liveData {
        // Any Throwable from the interactor becomes a failure Resource, so observers get exactly
        // one emission either way.
        try {
            emit(Resource.success(getLiabilityWaiver()))
        } catch (error: Throwable) {
            emit(Resource.failure<LiabilityWaiver>(error))
        }
    }

}
