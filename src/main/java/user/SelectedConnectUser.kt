package user

/**
 * The account (connect user) the app acts for, by its user id.
 */
data class SelectedConnectUser(val value: String) {
    companion object {
        /**
         * Wraps the id as given, with no checks.
         */
        fun from(userId: String): SelectedConnectUser = SelectedConnectUser(userId)
    }
}
