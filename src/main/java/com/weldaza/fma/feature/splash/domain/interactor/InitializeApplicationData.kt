package com.weldaza.fma.feature.splash.domain.interactor

import result.InitializationResult

/**
 * Prepares the app's data for a location before its screens are shown.
 */
class InitializeApplicationData {

    sealed class Params {
        /** The app starts with the location that is already selected. */
        object AppStart : Params()

        data class SelectedLocation(val locationId: Long) : Params()
    }

    suspend operator fun invoke(params: Params): InitializationResult = InitializationResult.Success
}
