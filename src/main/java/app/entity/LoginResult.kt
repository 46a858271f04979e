package app.entity

/**
 * Closed set of login failures; only the data subclasses carry details.
 */
sealed class LoginError2 {
    object LoginErrorDefault : LoginError2()

    /**
     * Carries how many login attempts are left.
     */
    data class LoginErrorAttempt(val remainingAttempts: Int) : LoginError2()

    object LoginErrorBlocked : LoginError2()

    object LoginErrorExpired : LoginError2()

    /**
     * Holds the user fields needed to start migration.
     */
    data class LoginErrorMigrationRequired(
        val username: String,
        val firstName: String,
        val lastName: String,
        val countryCode: String,
    ) : LoginError2()

    data class LoginErrorUnknown(val error: String) : LoginError2()

    data class LoginErrorManualMigrationRequired(
        val username: String,
        val firstName: String,
        val lastName: String,
        val countryCode: String,
    ) : LoginError2()
}
