/*
 * Kinds of login error as a sealed hierarchy: the singletons carry nothing, while the data classes
 * carry remaining attempts, an error text or profile fields.
 */
package app.entity

sealed class LoginResult {
    object LoginErrorDefault : LoginResult()

    data class LoginErrorAttempt(val remainingAttempts: Int) : LoginResult()

    object LoginErrorBlocked : LoginResult()

    object LoginErrorExpired : LoginResult()

    data class LoginErrorMigrationRequired(
        val username: String,
        val firstName: String,
        val lastName: String,
        val countryCode: String,
    ) : LoginResult()

    data class LoginErrorUnknown(val error: String) : LoginResult()

    /**
     * Its fields match LoginErrorMigrationRequired, so only the type tells the two apart.
     */
    data class LoginErrorManualMigrationRequired(
        val username: String,
        val firstName: String,
        val lastName: String,
        val countryCode: String,
    ) : LoginResult()
}
