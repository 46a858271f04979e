/*
 * Resolves the connect profile of the selected user from that user's identity user id. It does
 * this either once on demand or as a flow that follows changes to the selected identity. Both
 * paths ask for the full profile only when the source is CategorySource.NetworkOnlyPolicy.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.CategorySource
import app.data.repository.SubscriberGatewayService
import app.entity.FlowUseCase
import app.entity.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import api.request.ConnectUserProfileRequest

class GetSelectedConnectUserProfile(
    private val getConnectUserProfile: GetConnectUserProfile,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val selectedUserConnectProfileRepository: SubscriberGatewayService
) : FlowUseCase<CategorySource, UserEntity?> {

    /**
     * Returns null when no identity info is selected or it has no identity user id. The default
     * null param produces a request that is not a full profile.
     */
    suspend fun loadConnectUserProfile(param: CategorySource? = null): UserEntity? {
        val userProfile = getSelectedUserIdentityInfo.invoke() ?: return null
        val identityUserId = userProfile.identityUserId ?: return null
        return getConnectUserProfile.load(
            ConnectUserProfileRequest(
                identityUserId = identityUserId,
                fullProfile = param == CategorySource.NetworkOnlyPolicy
            )
        )
    }

    fun getCurrentConnectUserProfile(): UserEntity? =
        selectedUserConnectProfileRepository.getCurrent()

    override fun invoke(param: CategorySource?): Flow<UserEntity?> =
        getSelectedUserIdentityInfo.observe().flatMapLatest {
            when {
                it != null -> {
                    getConnectUserProfile(
                        ConnectUserProfileRequest(
                            it.identityUserId,
                            param == CategorySource.NetworkOnlyPolicy
                        )
                    )
                }
                else -> flowOf(null)
            }
        }
}
