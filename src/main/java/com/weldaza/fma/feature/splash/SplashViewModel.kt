/*
 * Runs application initialization for the splash screen and publishes its result as state,
 * starting from Loading. It also passes the launch bundle's string arguments to the owner-id use
 * case, and hands owner-id lookup and deep-link building straight to their providers.
 */
package com.weldaza.fma.feature.splash

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import result.InitializationResult as SplashState
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.ProcessOwnerIdUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.owner.OwnerIdProvider
import deeplink.DeepLinkRepository
import java.util.LinkedHashMap

class SplashViewModel(
    private val getOwnerId: OwnerIdProvider,
    private val deepLinkRepository: DeepLinkRepository,
    private val processOwnerId: ProcessOwnerIdUseCase,
    private val initializeApplicationData: InitializeApplicationData
) : ViewModel() {

    private val mutableState = MutableLiveData<SplashState>(SplashState.Loading)

    private var job: Job? = null

    val state: LiveData<SplashState> = mutableState

    fun fetchOwnerId(): Int {
        return getOwnerId().toInt()
    }

    fun buildDeepLink(eventId: Long): Uri {
        return deepLinkRepository.buildDeepLink(eventId)
    }

    fun initializeApplication(param: InitializeApplicationData.Params) {
        // Cancelling the previous job first means only the latest call can set state, so a slower
        // earlier run cannot overwrite a newer result.
        job?.cancel()
        job = viewModelScope.launch {
            // Assigning value directly needs the main thread. viewModelScope launches on the main
            // dispatcher and cancels this job when the view model is cleared.
            mutableState.value = initializeApplicationData(param)
        }
    }

    fun processArguments(bundleArgs: Bundle) {
        // Only arguments with a string value are forwarded
        val arguments = LinkedHashMap<String, String>()
        for (key in bundleArgs.keySet()) {
            val argValue = bundleArgs.getString(key)
            if (argValue != null) {
                arguments[key] = argValue
            }
        }
        processOwnerId.invoke(arguments)
    }
}
