/*
 * Translates a server login error's type string into a LoginResult.
 */
package mapping

import app.entity.LoginResult
import com.weldaza.fma.core.data.remote.model.LoginError

fun LoginError.toLoginResult(): LoginResult {
    // Both migration cases carry the username, first name, last name and country code, with null
    // parts as empty strings; "unauthorized" always reports an attempt count of 0, and any
    // unrecognized type becomes LoginErrorUnknown carrying the detail text.
    return when (type) {
        "manual-migration-required" -> LoginResult.LoginErrorManualMigrationRequired(username.orEmpty(), firstName.orEmpty(), lastName.orEmpty(), countryCode.orEmpty())
        "account-locked" -> LoginResult.LoginErrorBlocked
        "migration-required" -> LoginResult.LoginErrorMigrationRequired(username.orEmpty(), firstName.orEmpty(), lastName.orEmpty(), countryCode.orEmpty())
        "account-unverified" -> LoginResult.LoginErrorDefault
        "unauthorized" -> LoginResult.LoginErrorAttempt(0)
        "external-authentication-failure" -> LoginResult.LoginErrorExpired
        else -> LoginResult.LoginErrorUnknown(detail.orEmpty())
    }
}
