/*
 * Resolves a connect user profile through load, which both invoke forms share. When the request is
 * not fullProfile and the stored current profile has the same identity, that profile is returned
 * without a network call. Otherwise the connect service is asked for the selected location's site.
 * A profile found there is mapped and stored as current, so the next non-full request for the same
 * member is answered from it. The Flow form wraps one load call, and the UseCase form sets
 * fullProfile only when the source is NetworkOnlyPolicy.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import api.request.ConnectUserProfileRequest
import app.data.repository.CategorySource
import app.data.repository.SubscriberGatewayService
import app.entity.UseCase
import app.entity.UserEntity
import app.params.GetConnectUserParam
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import connect.ConnectUserService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapping.toUserEntity
import mapping.unwrap

/**
 * A member's connect (account) profile, from their profile at the selected location's site: the
 * one last loaded for the same member, unless a full profile (NetworkOnlyPolicy) is asked for;
 * null without an identity or a profile there.
 */
class GetConnectUserProfile(
    private val connectUserService: ConnectUserService,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val selectedUserConnectProfileRepository: SubscriberGatewayService,
) : UseCase<GetConnectUserParam, UserEntity?> {

    suspend fun load(request: ConnectUserProfileRequest): UserEntity? {
        // Without an identity there is nothing to look up, so the result is null and the stored
        // profile is not consulted.
        val identityUserId = request.identityUserId ?: return null
        selectedUserConnectProfileRepository.getCurrent()
            ?.takeIf { !request.fullProfile && it.identityUserId == identityUserId }
            ?.let { return it }
        val siteId = getSelectedLocationSubscriberId.getSubscriberId()
        val response = connectUserService.getUserProfile(siteId.value, siteId.value, identityUserId.value)
        // A 404 means the member has no profile at this site: the result is null and nothing is
        // stored.
        if (response.code() == NOT_FOUND) return null
        // Any other response goes through unwrap; only a non-null mapped profile replaces the
        // stored current one.
        return response.unwrap()?.toUserEntity(identityUserId, siteId)
            ?.also { selectedUserConnectProfileRepository.setCurrent(it) }
    }

    operator fun invoke(request: ConnectUserProfileRequest): Flow<UserEntity?> = flow { emit(load(request)) }

    override suspend fun invoke(param: GetConnectUserParam?): UserEntity? =
        load(ConnectUserProfileRequest(param?.identityUserId, param?.source == CategorySource.NetworkOnlyPolicy))

    private companion object {
        const val NOT_FOUND = 404
    }
}
