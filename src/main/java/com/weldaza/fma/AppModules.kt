/*
 * Declares the launch-time bindings and collects every module into appModules, the list
 * Application.onCreate passes to startKoin.
 */
package com.weldaza.fma

import app.di.module
import app.owner.OwnerIdProvider
import app.storage.OwnerIdStorage
import com.weldaza.fma.feature.splash.SplashViewModel
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.ProcessOwnerIdUseCase
import deeplink.DeepLinkRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel

val startModule = module {
    // Single built with the application context, so OwnerIdProvider and any later caller share one
    // storage instance.
    single { OwnerIdStorage(androidContext()) }
    single { OwnerIdProvider(get()) }
    factory { ProcessOwnerIdUseCase(get()) }
    single { DeepLinkRepository() }
    factory { InitializeApplicationData(get(), get(), get(), get(), get()) }
    viewModel { SplashViewModel(get(), get(), get(), get()) }
}

/**
 * A module left out of this list makes any get() of its types fail when that type is first
 * requested.
 */
val appModules = listOf(
    startModule,
    supportModule,
    cacheModule,
    remoteModule,
    dataModule,
    useCaseModule,
    profileUseCaseModule,
    screensModule,
    bookingModule,
    profileScreensModule,
)
