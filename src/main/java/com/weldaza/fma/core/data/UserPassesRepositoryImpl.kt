/*
 * Serves a user's passes by combining a remote service with a local passes DAO, choosing the path
 * from the caller's source policy. Cache reads become a flow of entity lists, where anything but a
 * cache hit yields an empty list. Network reads map the response to PassEntity and then either
 * return it directly, replace the cached passes or upsert them. The default policy streams the
 * cache and triggers a network fetch whenever the cache emits an empty list.
 */
package com.weldaza.fma.core.data

import app.client.PassesRemoteService
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.data.cache.toFlow
import app.entity.PassEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.mapper.toSubscription
import mapping.toPassModel
import mapping.toPassesRequest
import query.FindPassesParam
import query.toQuery
import app.data.repository.CategorySource
import app.data.repository.PassRepository

class UserPassesRepositoryImpl(
    private val remoteService: PassesRemoteService,
    private val cacheService: PassesDao,
) : PassRepository {

    private fun getPassesCache(findPassesParam: FindPassesParam): Flow<List<PassEntity>> {
        val query = findPassesParam.toQuery()
        // With pageSize 20 and pageIndex 2, the offset passed is 40, so rows 40 to 59 are
        // requested.
        return cacheService
            .queryPasses(
                query.siteName,
                query.userId,
                query.isActive,
                query.pageSize,
                // offset of the requested page
                query.pageSize * query.pageIndex
            )
            .toFlow()
            .map {
                // A miss is mapped to an empty list, so callers cannot tell it apart from an empty
                // page.
                when (it) {
                    is CacheResult.CacheHit -> {
                        it.value.map { it.toSubscription() }
                    }

                    else -> emptyList()
                }
            }
    }

    private suspend fun getPassesNetwork(
        findPassesParam: FindPassesParam,
        skipCaching: Boolean = false,
        forceRefresh: Boolean = false,
    ): List<PassEntity> {
        val response = remoteService.fetchPasses(findPassesParam.toPassesRequest())

        val passesList = response.data.map {
            it.toPassModel(findPassesParam.isActive)
        }

        // skipCaching is checked first, so it overrides forceRefresh.
        if (skipCaching) {
            return passesList
        }

        // Replace is keyed by site, isActive and user, while upsert is keyed only by site and
        // user.
        if (forceRefresh) {
            cacheService.replacePasses(
                findPassesParam.site.siteName,
                passesList,
                findPassesParam.isActive,
                findPassesParam.user.value
            )
        } else {
            cacheService.upsertPasses(
                findPassesParam.site.siteName,
                passesList,
                findPassesParam.user.value
            )
        }
        return passesList
    }

    override fun getUserPasses(findPassesParam: FindPassesParam, source: CategorySource?): Flow<List<PassEntity>> {
        return when (source) {
            is CategorySource.CacheFirstPolicy -> {
                getPassesCache(findPassesParam)
            }

            is CategorySource.NetworkOnlyPolicy -> {
                // The remote list is written to the cache before the cache is streamed, so emitted
                // values come from the cache rather than the response; a failing fetch ends the
                // flow before any emission.
                flow {
                    getPassesNetwork(
                        findPassesParam,
                        skipCaching = false,
                        forceRefresh = true
                    )
                    getPassesCache(findPassesParam).collect {
                        emit(it)
                    }
                }
            }

            is CategorySource.ForceRefreshPolicy -> {
                // This path never calls replace; when skipCache is false the list is upserted and
                // also emitted once.
                flow {
                    emit(
                        getPassesNetwork(
                            findPassesParam,
                            skipCaching = source.skipCache
                        )
                    )
                }
            }

            // onEach runs before the value goes downstream, so an empty list is still emitted
            // while the fetch and upsert run.
            null -> {
                getPassesCache(findPassesParam)
                    .distinctUntilChanged()
                    .onEach {
                        if (it.isEmpty()) {
                            getPassesNetwork(findPassesParam)
                        }
                    }
            }
        }
    }

}
