package com.weldaza.fma

import app.syrenix.CacheProvider
import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app: starts dependency injection with the app's modules, registers the forced-logout
 * handler and starts reporting forced logouts to it.
 */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before Koin starts, so start-up code may already read instance.
        instance = this
        val koin = startKoin {
            androidContext(this@Application)
            modules(appModules)
        }.koin
        CacheProvider.initialize()
        // Resolves the single and invokes it once per process start.
        koin.get<ReportForcedLogoutEvents>()()
    }

    companion object {
        /**
         * Reading it before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var instance: Application
            private set
    }
}
