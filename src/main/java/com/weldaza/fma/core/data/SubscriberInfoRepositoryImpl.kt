package com.weldaza.fma.core.data

import app.data.repository.CategorySource
import app.data.repository.SubscriberInfoRepository
import app.entity.ConsumerIdentityStatus
import app.mapper.toSubscriberInfo
import com.weldaza.fma.core.data.cache.SubscriberInfoCache
import com.weldaza.fma.core.data.remote.service.SubscriberGatewayService

/**
 * Implementation of [SubscriberInfoRepository].
 *
 * Responsibilities:
 * - Fetches subscriber info from remote service
 * - Caches the result for faster subsequent access
 * - Returns domain [ConsumerIdentityStatus] objects
 */
class SubscriberInfoRepositoryImpl(
    private val subscriberGatewayService: SubscriberGatewayService,
    private val subscriberInfoCache: SubscriberInfoCache,
) : SubscriberInfoRepository {

    /**
     * Retrieves subscriber info from cache.
     *
     * @param siteId The site ID to check cache for
     * @return The cached [ConsumerIdentityStatus] if available, null otherwise
     */
    private fun getCachedSubscriberInfo(siteId: String): ConsumerIdentityStatus? {
        // Reads cached data only; a null result means nothing is stored for this site id.
        return subscriberInfoCache.getSubscriberInfo(siteId)
    }

    /**
     * Fetches subscriber info from the network service and updates the cache.
     *
     * @param siteId The site ID to fetch subscriber info for
     * @param skipCache Whether to skip caching the result
     * @return The [ConsumerIdentityStatus] from the network
     */
    private suspend fun getSubscriberInfoFromNetwork(
        siteId: String,
        skipCache: Boolean = false
    ): ConsumerIdentityStatus {
        // Any exception from the gateway call or the mapping propagates, and the cache is then not
        // updated.
        return subscriberGatewayService
            .getSubscriberInfo(siteId)
            .toSubscriberInfo()
            .also { subscriberInfo ->
                // Update cache with fresh data unless skipCache is true
                if (!skipCache) {
                    // The cache is written only after a successful fetch and mapping, so it never
                    // holds a partial result.
                    subscriberInfoCache.putSubscriberInfo(siteId, subscriberInfo)
                }
            }
    }

    /**
     * Retrieves subscriber info with support for different caching strategies.
     *
     * Strategies:
     * - [CategorySource.CacheFirstPolicy]: Only return cached data (may be null)
     * - [CategorySource.NetworkOnlyPolicy]: Always fetch from network
     * - [CategorySource.ForceRefreshPolicy]: Fetch from network (optionally skip cache update)
     * - null (default): Try cache first, fallback to network if cache miss
     *
     * @param siteId The site ID to retrieve subscriber info for
     * @param source The caching strategy to use
     * @return The [ConsumerIdentityStatus] or null if not found (only possible with CacheFirstPolicy)
     */
    override suspend fun getSubscriberInfo(
        siteId: String,
        source: CategorySource?
    ): ConsumerIdentityStatus? {
        // Only CacheFirstPolicy can return null; the other branches either return a network value
        // or throw.
        return when (source) {
            // Only return cached data, may be null
            is CategorySource.CacheFirstPolicy -> getCachedSubscriberInfo(siteId)

            // Always fetch from network
            is CategorySource.NetworkOnlyPolicy -> getSubscriberInfoFromNetwork(siteId)

            // Force refresh from network (respect skipCache flag)
            is CategorySource.ForceRefreshPolicy ->
                getSubscriberInfoFromNetwork(siteId, source.skipCache)

            // Default: try cache first, fallback to network
            null -> getCachedSubscriberInfo(siteId)
                ?: getSubscriberInfoFromNetwork(siteId)
        }
    }
}
