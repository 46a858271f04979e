package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.entity.UseCase
import user.SelectedConnectUser

/**
 * The connect user the app acts for: the signed-in member; null when signed out.
 */
class GetSelectedConnectUserId(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
) : UseCase<Unit, SelectedConnectUser?> {
    /**
     * Built from the identity id's value, so a connect user exists exactly when an identity user
     * does.
     */
    override suspend fun invoke(param: Unit?): SelectedConnectUser? =
        getSelectedIdentityUserId()?.let { SelectedConnectUser.from(it.value) }
}
