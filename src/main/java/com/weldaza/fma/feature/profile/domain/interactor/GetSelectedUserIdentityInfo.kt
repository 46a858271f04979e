package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.UseCase
import com.weldaza.fma.feature.profile.domain.MemberProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.PasswordAuthorizationRepository

/**
 * The member the app acts for (no family member can be chosen, so the signed-in one): once, or
 * as a stream that follows sign-in and sign-out; null when signed out.
 */
class GetSelectedUserIdentityInfo(
    private val passwordAuthorizationRepository: PasswordAuthorizationRepository,
) : UseCase<Unit, MemberProfile?> {
    override suspend fun invoke(param: Unit?): MemberProfile? =
        passwordAuthorizationRepository.getAccessToken()?.toMemberProfile()

    fun observe(): Flow<MemberProfile?> =
        passwordAuthorizationRepository.observeAccessToken().map { it?.toMemberProfile() }
}
