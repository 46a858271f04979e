/*
 * Resolves a subscriber client's check-in id for a site, choosing between a cached client profile
 * and a network lookup according to the given CategorySource. The public method dispatches on the
 * policy. Cache reads go through getClientProfileCache, which turns the lookup into a CacheResult.
 * Network reads go through getCheckInIdNetwork, which fetches the client, checks its unique id and
 * may save the id to the cache.
 */
package com.weldaza.fma.core.data

import app.client.ClientsService
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.SubscriberClientCache
import com.weldaza.fma.core.data.cache.entities.CachedClientProfile
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.Client
import app.entity.NumericValue
import logging.Logger
import app.mapper.CheckInIdMapper
import app.data.repository.CategorySource
import app.data.repository.CheckInRepository
import request.ClientRequest

class SubscriberClientCheckInIdRepositoryImpl(
    private val clientsService: ClientsService,
    private val cache: SubscriberClientCache
) : CheckInRepository {

    override suspend fun getSubscriberClientCheckInId(
        clientId: SubscriberClientId,
        siteId: NumericValue,
        source: CategorySource?
    ): SubscriberClientCheckInId? {

        // Each non-null policy returns from inside this when, so only a null source reaches the
        // fallback below.
        val cacheResult = when (source) {
            CategorySource.CacheFirstPolicy -> {
                // This is cache-only, so a miss or an error gives null without any network call.
                return when (val profile = getClientProfileCache(clientId, siteId)) {
                    is CacheResult.CacheHit -> CheckInIdMapper.from(profile.value)
                    else -> null
                }
            }
            CategorySource.NetworkOnlyPolicy -> {
                // The fetched id is still written to the cache here, because skipCache is false.
                return getCheckInIdNetwork(
                    clientId = clientId,
                    siteId = siteId,
                    skipCache = false
                )
            }
            is CategorySource.ForceRefreshPolicy -> {
                // The policy's own skipCache flag decides whether the fetched id is cached.
                return getCheckInIdNetwork(clientId, siteId, source.skipCache)
            }
            // No source given: try the cache first, then fall back to the network
            null -> {
                getClientProfileCache(clientId, siteId)
            }
        }

        // A hit maps the cached profile, while a miss or an error falls back to the network and
        // caches what it finds.
        return when (cacheResult) {
            is CacheResult.CacheHit -> CheckInIdMapper.from(cacheResult.value)
            CacheResult.CacheMiss -> {
                getCheckInIdNetwork(
                    clientId = clientId,
                    siteId = siteId,
                    skipCache = false
                )
            }
            CacheResult.CacheError -> {
                getCheckInIdNetwork(
                    clientId = clientId,
                    siteId = siteId,
                    skipCache = false
                )
            }
        }
    }

    private suspend fun getCheckInIdNetwork(
        clientId: SubscriberClientId,
        siteId: NumericValue,
        skipCache: Boolean
    ): SubscriberClientCheckInId? = runCatching {

            // A null response, a client whose uniqueId differs from clientId, or a client with no
            // id each give null, and nothing is cached.
            clientsService.getClient(
                request = ClientRequest(
                    siteId = siteId.toLong(),
                    showFullInfo = true,
                    crossRegionalLoad = false
                )
            )?.takeUnless { client: Client ->
                client.uniqueId != clientId
            }?.let { client ->

                val clientCheckInId = client.id ?: return@let null

                if (!skipCache) {
                    cache.saveCheckInId(
                        siteId = siteId.value,
                        uniqueClientId = clientId.value,
                        clientCheckInId = clientCheckInId
                    )
                }

                clientCheckInId
            }

        }.getOrElse { e ->
            Logger.error(e, "getCheckInIdNetwork() failed ")
            // Any exception from the request, the comparison or the cache write is logged and
            // becomes null.
            null
        }

    private suspend fun getClientProfileCache(
        clientId: SubscriberClientId,
        siteId: NumericValue
    ): CacheResult<CachedClientProfile> {
        // The raw siteId and clientId values form the key, the same pair saveCheckInId writes
        // under.
        return cache.getClientProfile(siteId.value, clientId.value).toCacheResult()
    }
}
