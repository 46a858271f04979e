package mapping

import app.entity.LoginError2
import com.weldaza.fma.core.data.remote.model.LoginError

/**
 * Maps server error types to login results; unrecognised types keep the detail text, and
 * unauthorized reports zero attempts.
 */
fun LoginError.toLoginResult(): LoginError2 {
    return when (type) {
        "manual-migration-required" -> LoginError2.LoginErrorManualMigrationRequired(username.orEmpty(), firstName.orEmpty(), lastName.orEmpty(), countryCode.orEmpty())
        "account-locked" -> LoginError2.LoginErrorBlocked
        "migration-required" -> LoginError2.LoginErrorMigrationRequired(username.orEmpty(), firstName.orEmpty(), lastName.orEmpty(), countryCode.orEmpty())
        "account-unverified" -> LoginError2.LoginErrorDefault
        "unauthorized" -> LoginError2.LoginErrorAttempt(0)
        "external-authentication-failure" -> LoginError2.LoginErrorExpired
        else -> LoginError2.LoginErrorUnknown(detail.orEmpty())
    }
}
