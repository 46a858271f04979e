/*
 * Derives the member's identity id from the stored access token, either once or as a stream.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.entity.UseCase
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.PasswordAuthorizationRepository

/**
 * The identity id of the signed-in member the app acts for; null when signed out.
 */
class GetSelectedIdentityUserId(
    private val passwordAuthorizationRepository: PasswordAuthorizationRepository,
) : UseCase<Unit, IdentityUserId?> {

    /**
     * No access token means signed out, which gives null.
     */
    override suspend fun invoke(param: Unit?): IdentityUserId? =
        passwordAuthorizationRepository.getAccessToken()?.let { IdentityUserId(it.userId) }

    /**
     * Emits a new id, or null, each time the repository's token flow emits, so observers follow
     * sign-in and sign-out.
     */
    fun observeIdentityUserId(): Flow<IdentityUserId?> =
        passwordAuthorizationRepository.observeAccessToken().map { token -> token?.let { IdentityUserId(it.userId) } }
}
