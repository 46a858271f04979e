package com.weldaza.fma.core.data

import app.entity.NumericValue
import app.entity.SubscriberClientProfile
import app.mapping.toProfileModel
import app.mapping.toUserProfile
import app.data.repository.CategorySource
import app.data.repository.SubscriberClientRepository
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.SubscriberUserProfileDao
import com.weldaza.fma.core.data.cache.entities.SubscriberUserProfileEntity
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import connect.ConnectUserService
import kotlinx.coroutines.suspendCancellableCoroutine
import location.MbLocationService
import mapping.createApiError
import mapping.toUserProfileState
import mapping.unwrap

/**
 * Serves a subscriber profile keyed by identity user id and site id, choosing cache, network or
 * both from the requested CategorySource.
 */
class SubscriberClientProfileRepositoryImpl(
    private val connectUserService: ConnectUserService,
    private val cache: SubscriberUserProfileDao,
    private val mbLocationService: MbLocationService,
) : SubscriberClientRepository {

    private suspend fun getSubscriberClientProfileCache(
        identityUserId: IdentityUserId,
        siteId: NumericValue
    ): CacheResult<SubscriberUserProfileEntity> {
        return cache.getSubscriberProfile(
            userId = identityUserId.value,
            siteId = siteId.value
        ).toCacheResult()
    }

    private suspend fun getSubscriberClientProfileNetwork(
        identityUserId: IdentityUserId,
        siteId: NumericValue,
        skipCache: Boolean,
    ): SubscriberClientProfile? {
        // The site id is passed for both of the first two parameters of getUserProfile.
        val response =
            connectUserService.getUserProfile(siteId.value, siteId.value, identityUserId.value)
        // A member with no client at the site has no profile there (not found): null, as the
        // contract says.
        if (response.code() == 404) return null
        // Cache the profile if unwrap response is successful
        return response.unwrap()
            ?.toUserProfileState(identityUserId, siteId)
            ?.also {
                // With skipCache set the network result is returned but the stored profile is left
                // as it was.
                if (!skipCache) {
                    cache.saveSubscriberProfile(it)
                }
            }
    }

    override suspend fun getSubscriberClientProfile(
        identityUserId: IdentityUserId,
        siteId: NumericValue,
        source: CategorySource?
    ): SubscriberClientProfile? {
        // The when is exhaustive over CategorySource and null, so a new policy type will not
        // compile until it is handled here.
        return when (source) {
            // Fetch from cache if availably else null
            CategorySource.CacheFirstPolicy -> {
                val cachedProfile = getSubscriberClientProfileCache(identityUserId, siteId)
                // CacheFirstPolicy never touches the network; a miss or an expired entry both
                // return null.
                when (cachedProfile) {
                    is CacheResult.CacheHit -> {
                        // Map the cached entity to the domain model
                        cachedProfile.value.toProfileModel()
                    }

                    else -> {
                        // Any other cache result yields no profile
                        null
                    }
                }
            }
            // Fetch from network, guaranteed SkipCache to be false
            CategorySource.NetworkOnlyPolicy -> {
                getSubscriberClientProfileNetwork(identityUserId, siteId, false)
            }
            // Fetch from network, check the SkipCache to avoid caching again
            is CategorySource.ForceRefreshPolicy -> {
                getSubscriberClientProfileNetwork(identityUserId, siteId, source.skipCache)
            }

            // With no policy, a hit is returned as is, while both a miss and a failed read go to
            // the network and overwrite the cache.
            null -> {
                val cachedProfile = getSubscriberClientProfileCache(identityUserId, siteId)
                when (cachedProfile) {
                    is CacheResult.CacheHit -> {
                        // On a cache hit, use the cached profile
                        cachedProfile.value.toProfileModel()
                    }

                    CacheResult.CacheMiss -> {
                        // Otherwise fetch from network and cache it
                        getSubscriberClientProfileNetwork(
                            identityUserId = identityUserId,
                            siteId = siteId,
                            skipCache = false
                        )
                    }

                    CacheResult.CacheError -> {
                        // Otherwise fetch from network and cache it
                        getSubscriberClientProfileNetwork(
                            identityUserId = identityUserId,
                            siteId = siteId,
                            skipCache = false
                        )
                    }
                }
            }
        }
    }

    override suspend fun updateSubscriberClientProfile(
        subscriberClientProfile: SubscriberClientProfile
    ) {
        val userProfile = subscriberClientProfile.toUserProfile()
        // Update server first
        val response = connectUserService.updateUserProfile(
            userProfile,
            subscriberClientProfile.siteId.value,
            subscriberClientProfile.siteId.value,
            subscriberClientProfile.identityUserId.value,
        )
        // The cache is written only after the server accepts the update, so a failed call leaves
        // the cache matching the server.
        if (!response.isSuccessful) {
            // Throws instead of returning, so callers see the server error and no cache write
            // happens.
            throw createApiError(response.code(), response.errorBody())
        }
        // Cache the profile
        cache.saveSubscriberProfile(subscriberClientProfile)
    }

    /**
     * Bridges the callback-based acceptWaiver into a suspend call; success resumes with Unit and
     * an error resumes with the mapped ApiError.
     */
    override suspend fun acceptLiabilityWaiver(
        subscriberClientId: SubscriberClientId,
        pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        mbLocationService.acceptWaiver(
            waiverBase64 = pendingLiabilityWaiverSignature.file,
            siteId = pendingLiabilityWaiverSignature.siteId.value,
            clientId = subscriberClientId.value,
            responseListener = ResponseSuccessListener(continuation),
            errorListener = ResumeErrorListener(continuation),
        )
    }
}
