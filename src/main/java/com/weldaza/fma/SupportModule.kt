/*
 * Binds help links, the Firebase Remote Config instance, and a new RemoteFlagRule per request over
 * it.
 */
package com.weldaza.fma

import app.config.HelpLinks
import app.di.module
import app.remoteconfig.RemoteFlagRule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val supportModule = module {
    single { HelpLinks }
    single { FirebaseRemoteConfig.getInstance() }
    factory { RemoteFlagRule(get()) }
}
