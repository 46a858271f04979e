package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * The signed-in person as the identity service knows them.
 */
data class MemberProfile(
    val identityUserId: IdentityUserId?,
    val firstName: String,
    val lastName: String,
    val email: String?,
    val phone: String?,
    val nickname: String?,
    val isLoggedIn: Boolean,
)
