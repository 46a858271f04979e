/*
 * Serves service categories for a gym from a local cache, the gateway service or both, picked by
 * the CategorySource policy given to observeContracts. Cache reads come from the DAO flow as
 * SettingChange lists. Network reads fetch and map the list, then store it in the same DAO unless
 * told to skip.
 */
package com.weldaza.fma.core.data

import app.data.repository.CategorySource
import app.data.repository.ContractRepository
import app.entity.SettingChange
import app.mapper.toServiceCategories
import app.mapper.toSettingChange
import app.mapping.ParamsMapper
import query.ContractQuery
import com.weldaza.fma.core.data.cache.ServiceCategoryDao
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.remote.service.PosGatewayService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class PointOfSaleRepositoryImpl(
    private val cacheServiceCategoryDao: ServiceCategoryDao,
    private val posGatewayService: PosGatewayService,
) : ContractRepository {

    override fun observeContracts(
        params: ContractQuery,
        source: CategorySource?,
    ): Flow<List<SettingChange>> {
        return when (source) {
            // Cache only: a miss or an empty table emits an empty list and never triggers a fetch.
            CategorySource.CacheFirstPolicy -> getCachedCategories(params)

            CategorySource.NetworkOnlyPolicy -> {
                // Emits once, and the fetched list is also cached because skipCache defaults to
                // false.
                flow {
                    emit(
                        getCategoryListNetwork(params)
                    )
                }
            }

            is CategorySource.ForceRefreshPolicy -> {
                // Clears the cached categories, then fetches and emits a fresh list
                flow {
                    clearCategoriesForSite(params.gymId)
                    // The delete finishes before the fetch; with skipCache true the fresh list is
                    // not re-inserted, so this gym's cache stays empty.
                    emit(getCategoryListNetwork(params, source.skipCache))
                }
            }

            null -> {
                // Serve the cache and fetch from the network when it is empty
                getCachedCategories(params).distinctUntilChanged().onEach { categories ->
                    if (categories.isEmpty()) {
                        // The fetched list is dropped here, so the flow still emits the empty
                        // list; distinctUntilChanged stops repeated empty lists from fetching
                        // again.
                        getCategoryListNetwork(params)
                    }
                }
            }
        }
    }

    /**
     * Any result other than CacheHit becomes an empty list, so a miss looks the same as a gym with
     * no categories.
     */
    private fun getCachedCategories(params: ContractQuery): Flow<List<SettingChange>> {
        val query = ParamsMapper.toCategoryQuery(params)
        return cacheServiceCategoryDao.observeCategories(
            gymId = query.gymId,
            orderBy = query.orderBy,
        )
            .toCacheResult()
            .map { result ->
                when (result) {
                    is CacheResult.CacheHit ->
                        result.value.map { it.toSettingChange() }

                    else -> emptyList()
                }
            }
    }

    private suspend fun getCategoryListNetwork(
        params: ContractQuery,
        skipCache: Boolean = false,
    ): List<SettingChange> {
        // The gym id is sent to the gateway as a string and given to the mapper as the number.
        return posGatewayService.getServiceCategories(params.gymId.toString()).toServiceCategories(params.gymId)
            .also {
                if (!skipCache) {
                    cacheServiceCategoryDao.insertCategories(it)
                }
            }
    }

    private suspend fun clearCategoriesForSite(
        siteId: Long,
    ) {
        cacheServiceCategoryDao.deleteCategoriesByGym(siteId)
    }
}
