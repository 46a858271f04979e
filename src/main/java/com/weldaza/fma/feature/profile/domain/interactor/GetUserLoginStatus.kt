/*
 * Reports whether the user is logged in, based on the password authorization repository, either as
 * a one-off check or as a flow of changes. invoke maps isLoggedIn to a LoginStatus.
 * withForceLogoutObserver checks that status before and after a suspend block to detect a logout
 * that happened while the block ran.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.LoginStatus
import app.entity.Callback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import repository.PasswordAuthorizationRepository

class GetUserLoginStatus(
    private val passwordAuthorizationRepository: PasswordAuthorizationRepository
) : Callback<Unit, LoginStatus> {

    /**
     * With no stored access token this returns false, so no refresh is requested.
     */
    fun isTokenRefreshNeeded(): Boolean = passwordAuthorizationRepository.getAccessToken()?.needsRefresh() ?: false

    /**
     * Repeated equal values are dropped, so true, true, false emits only AUTHENTICATED, then
     * UNAUTHENTICATED.
     */
    fun observeLoginStatus(): Flow<LoginStatus> = passwordAuthorizationRepository
        .observeAuthenticated()
        .map<Boolean, LoginStatus> { authenticated ->
            if (authenticated) LoginStatus.AUTHENTICATED else LoginStatus.UNAUTHENTICATED
        }
        .distinctUntilChanged()

    override fun invoke(param: Unit?): LoginStatus {
        return if (passwordAuthorizationRepository.isLoggedIn()) {
            LoginStatus.AUTHENTICATED
        } else {
            LoginStatus.UNAUTHENTICATED
        }
    }

    fun isAuthenticated(): Boolean = invoke() == LoginStatus.AUTHENTICATED

    // Runs [block]; if the user was logged out while it ran, passes its result to [onForceLogout].
    suspend fun <T> withForceLogoutObserver(
        onForceLogout: suspend (T) -> T,
        block: suspend () -> T
    ): T {
        val wasAuthenticated = isAuthenticated()
        val result = block()
        // Only a change from logged in to logged out calls onForceLogout; a login during the
        // block, or no login at all, returns the plain result.
        return if (wasAuthenticated && !isAuthenticated()) {
            onForceLogout(result)
        } else {
            result
        }
    }
}
