package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.UseCase
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.MemberProfile
import repository.PasswordAuthorizationRepository

/**
 * The signed-in account holder's name and email; null when signed out.
 */
class GetPrimaryUserIdentityInfo(
    private val passwordAuthorizationRepository: PasswordAuthorizationRepository,
) : UseCase<Unit, MemberProfile?> {
    override suspend fun invoke(param: Unit?): MemberProfile? =
        passwordAuthorizationRepository.getAccessToken()?.toMemberProfile()
}

/** The identity service gives no phone or nickname. */
internal fun AccessToken.toMemberProfile() = MemberProfile(
    identityUserId = IdentityUserId(userId),
    firstName = firstName,
    lastName = lastName,
    email = email.ifEmpty { null },
    phone = null,
    nickname = null,
    isLoggedIn = true,
)
