package app.data.repository

import app.entity.UserEntity

/**
 * The connect profile of the member the app acts for, as last loaded (kept in memory).
 */
class SubscriberGatewayService {
    /**
     * Volatile, so a profile set on one thread is seen by readers on others.
     */
    @Volatile
    private var current: UserEntity? = null

    fun getCurrent(): UserEntity? = current

    fun setCurrent(user: UserEntity?) {
        current = user
    }
}
