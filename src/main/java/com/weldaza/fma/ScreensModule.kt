package com.weldaza.fma

import app.di.module
import com.google.android.libraries.places.api.net.PlacesClient
import com.weldaza.fma.feature.buy.PosCheckoutViewModel
import com.weldaza.fma.feature.buy.PosServicesViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerV2ViewModel
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import places.LocalPlacesClient

/**
 * The view models of the location picker, the review details and the buy screens, and the Places
 * client the picker searches with.
 */
val screensModule = module {
    // Callers ask for PlacesClient and get LocalPlacesClient, one instance for the app.
    single<PlacesClient> { LocalPlacesClient() }
    // Koin's viewModel keeps one instance per owner, so it survives configuration changes.
    viewModel { LocationPickerV2ViewModel(get(), get(), get(), get()) }
    viewModel { ReviewDetailsViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { PosServicesViewModel(get()) }
    viewModel { PosCheckoutViewModel(get(), get()) }
}
