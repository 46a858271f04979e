/*
 * Looks up a user's family-account business link for a site, choosing between a local cache and a
 * network PUT call by an optional source policy. getUserBusinessLink dispatches on the policy. The
 * network path calls confirmUserBusinessLink, which maps the API response to a link and may save
 * it to the cache. The cache path wraps the service lookup in a CacheResult and maps hits to
 * FamilyAccountBusinessLink. An HTTP failure ends as a null result rather than an exception.
 */
package com.weldaza.fma.core.data

import app.data.repository.CategorySource
import app.data.repository.FamilyAccountRepository
import app.entity.NumericValue
import app.mapper.toFamilyAccount
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CachedUserBusinessLinkService
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccountBusinessLink
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse
import mapping.toBusinessLink
import mapping.unwrap

/**
 * Implementation of [FamilyAccountRepository] for [FamilyAccountBusinessLink].
 */
class UserBusinessLinkRepositoryImpl(
    private val businessLinkApi: LegacyGatewayApi,
    private val cachedUserBusinessLinkService: CachedUserBusinessLinkService
) : FamilyAccountRepository {

    override suspend fun getUserBusinessLink(
        userId: IdentityUserId,
        siteId: NumericValue,
        source: CategorySource?
    ): FamilyAccountBusinessLink? {
        // Only the null policy combines cache and network; each other branch uses just one source,
        // and every branch can return null.
        return when (source) {
            CategorySource.CacheFirstPolicy -> {
                // Cache-first: return cached data if available, null otherwise
                val cached = getUserBusinessLinkFromCache(userId = userId, siteId = siteId)
                // Any CacheResult other than CacheHit yields null here, with no network fallback.
                if (cached is CacheResult.CacheHit) {
                    cached.value.toFamilyAccount()
                } else {
                    null
                }
            }

            is CategorySource.NetworkOnlyPolicy -> {
                // Network: fetch from network and update the cache
                confirmUserBusinessLink(userId = userId, siteId = siteId)
            }

            is CategorySource.ForceRefreshPolicy -> {
                // Force-refresh: hit network, optionally skip cache
                confirmUserBusinessLink(
                    userId = userId,
                    siteId = siteId,
                    skipCache = source.skipCache
                )
            }

            // A null source is a legal argument and gets its own branch.
            null -> {
                // No policy: cached data if available, otherwise fetch from network
                val cached = getUserBusinessLinkFromCache(userId = userId, siteId = siteId)
                if (cached is CacheResult.CacheHit) {
                    cached.value.toFamilyAccount()
                } else {
                    // On a miss, skipCache keeps its default of false, so the fetched link is
                    // saved and the next lookup for the same user and site is a cache hit.
                    confirmUserBusinessLink(userId = userId, siteId = siteId)
                }
            }
        }
    }

    /**
     * Confirms the user's business link for the given site by
     * calling the PUT endpoint.
     */
    private suspend fun confirmUserBusinessLink(
        userId: IdentityUserId,
        siteId: NumericValue,
        skipCache: Boolean = false
    ): FamilyAccountBusinessLink? {
        return try {
            val response = businessLinkApi.putBusinessLink(
                userId = userId.value,
                siteId = siteId.value,
            )
                .unwrap<PutBusinessLinkResponse>()

            // The safe call turns a null response into a null link, which is returned without
            // touching the cache.
            val businessLink = response?.toBusinessLink()

            // Update cache if userBusinessLink exists and caching is enabled
            if (businessLink != null && !skipCache) {
                // NetworkOnlyPolicy and the null policy always save a non-null link.
                // ForceRefreshPolicy with skipCache set returns the fresh link but leaves any
                // older cached entry in place.
                cachedUserBusinessLinkService.saveUserBusinessLink(businessLink)
            }

            businessLink
        } catch (e: HttpException) {
            // Only HttpException is caught. Other exceptions reach the caller, and a failed call
            // never writes to the cache.
            null
        }
    }

    /**
     * Retrieves a cached user business link.
     */
    private suspend fun getUserBusinessLinkFromCache(
        userId: IdentityUserId,
        siteId: NumericValue
    ): CacheResult<UserBusinessLinkEntity> =
        cachedUserBusinessLinkService.getUserBusinessLink(
            id = userId.value,
            siteId = siteId.toLong()
        ).toCacheResult()
}
