package user

/**
 * The kind of account a signed-in person has.
 */
enum class UserRole {
    CONSUMER,
    STAFF;

    companion object {
        /**
         * The role used when none is given.
         */
        fun default(): UserRole = CONSUMER
    }
}
