/*
 * Boolean callback whose invoke returns false for every parameter, null included.
 */
package app.remoteconfig

import app.entity.Callback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteFlagRule(private val firebaseRemoteConfig: FirebaseRemoteConfig) : Callback<Unit, Boolean> {
    override fun invoke(param: Unit?): Boolean {
        return false
    }
}
