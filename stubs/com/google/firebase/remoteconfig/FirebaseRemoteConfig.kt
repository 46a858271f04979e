// Replacement of Firebase Remote Config (com.google.firebase:firebase-config, which the registry
// does not serve), written from its callers in this project: only the members they use.
package com.google.firebase.remoteconfig

/**
 * The app's remote config; one instance per process.
 */
class FirebaseRemoteConfig private constructor() {
    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        /**
         * Unlike Firebase's class, this stub has no fetch, defaults or values to read.
         */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
