package com.weldaza.fma

import app.syrenix.CacheProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app: starts dependency injection with the app's modules and registers the forced-logout
 * handler.
 */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@Application)
            modules(appModules)
        }
        CacheProvider.initialize()
    }

    companion object {
        lateinit var instance: Application
            private set
    }
}
