package credentials

/**
 * What a sign-in token is asked for with.
 */
sealed class Credentials

/**
 * A user's name and password, for tokens of the given application scope.
 */
data class UserCredentials(val username: String, val password: String, val applicationScope: String) : Credentials()
