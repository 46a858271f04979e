/*
 * Serves a subscriber's tabs as a flow, choosing between the local tab cache and the remote tab
 * service according to the CategorySource passed in. The cache path maps stored entities to
 * TabType and turns any non-hit into an empty list. The network path fetches, may write to the
 * cache, then sorts by sortOrder before mapping. The cache, keyed by subscriberId, is shared
 * state, so network writes surface through cache-backed flows. Each path records a breadcrumb with
 * its source label and tab count.
 */
package com.weldaza.fma.core.data

import app.mapping.toTabType
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.TabCacheService
import com.weldaza.fma.core.data.cache.toFlow
import com.weldaza.fma.core.data.remote.model.SubscriberTab
import com.weldaza.fma.core.data.remote.service.SubscriberTabService
import com.newrelic.agent.android.NewRelic
import app.entity.TabType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mapping.toSubscriberTabEntity
import mapping.toTab
import query.ItemsQuery
import app.data.repository.CategorySource
import app.data.repository.ProductRepository

/**
 * Subscriber tab repository that supports cache-first behavior and optional network refresh.
 *
 */
class SubscriberTabRepositoryImpl(
    private val remoteService: SubscriberTabService,
    private val cacheService: TabCacheService,
) : ProductRepository {

    override fun observeSubscriberTabs(
        query: ItemsQuery,
        source: CategorySource?,
    ): Flow<List<TabType>> {
        return when (source) {
            is CategorySource.CacheFirstPolicy -> getSubscriberTabsFromCache(query).onEach { tabs ->
                NewRelic.recordBreadcrumb(
                    "Debug: Subscriber Tabs",
                    mapOf("source" to "cache", "tabSize" to tabs.size),
                )
            }

            is CategorySource.NetworkOnlyPolicy -> flow {
                // Clearing first means the cache flow collected below can only show what the
                // following fetch writes, and that fetch caches because shouldCache defaults to
                // true.
                cacheService.deleteTabs(query.subscriberId)
                val tabs = getSubscriberTabsFromNetwork(query)
                NewRelic.recordBreadcrumb(
                    "Debug: Subscriber Tabs",
                    mapOf("source" to "force-refresh", "tabSize" to tabs.size),
                )
                getSubscriberTabsFromCache(query).collect { emit(it) }
            }

            is CategorySource.ForceRefreshPolicy -> {
                flow {
                    // With skipCache true the cache is left untouched; this flow emits the fetched
                    // list once and completes, unlike the cache-backed paths.
                    val tabs = getSubscriberTabsFromNetwork(query, shouldCache = !source.skipCache)
                    NewRelic.recordBreadcrumb(
                        "Debug: Subscriber Tabs",
                        mapOf("source" to "network", "tabSize" to tabs.size),
                    )
                    emit(tabs)
                }
            }

            // Equal consecutive lists are dropped; an empty list triggers a fetch that writes to
            // the cache, but the fetched list itself is never emitted, so collectors only see what
            // the cache flow emits.
            null -> getSubscriberTabsFromCache(query)
                .distinctUntilChanged()
                .onEach { tabs ->
                    if (tabs.isNotEmpty()) {
                        NewRelic.recordBreadcrumb(
                            "Debug: Subscriber Tabs",
                            mapOf("source" to "null-cache", "tabSize" to tabs.size),
                        )
                    } else {
                        val networkTabs = getSubscriberTabsFromNetwork(query)
                        NewRelic.recordBreadcrumb(
                            "Debug: Subscriber Tabs",
                            mapOf("source" to "null", "tabSize" to networkTabs.size),
                        )
                    }
                }
        }
    }

    /**
     * locationId is always null here, and misses or other results become an empty list, which the
     * null policy treats as a cue to fetch.
     */
    private fun getSubscriberTabsFromCache(query: ItemsQuery): Flow<List<TabType>> {
        return cacheService.observeTabs(
            siteId = query.subscriberId,
            locationId = null,
        ).toFlow().map { result ->
            when (result) {
                is CacheResult.CacheHit -> result.value.map { it.toTabType() }
                else -> emptyList()
            }
        }
    }

    private suspend fun getSubscriberTabsFromNetwork(
        query: ItemsQuery,
        shouldCache: Boolean = true,
    ): List<TabType> {
        val tabs = remoteService.fetchSubscriberTabs(
            siteId = query.subscriberId,
            includeInactive = query.includeDisabledTabs,
        ).tabs
        if (shouldCache) {
            cacheService.insertTabs(query.subscriberId, tabs.map { it.toSubscriberTabEntity(query.subscriberId) })
        }
        // Only the returned list is sorted; entities go into the cache in the order the service
        // sent them, e.g. sortOrders 3, 1, 2 are cached as 3, 1, 2 but returned as 1, 2, 3.
        return tabs
            .sortedWith(SortOrderComparator())
            .map { it.toTab() }
    }

    /**
     * Orders ascending by sortOrder; sortedWith is stable, so tabs with equal sortOrder keep their
     * fetched order.
     */
    class SortOrderComparator : Comparator<SubscriberTab> {
        override fun compare(
            first: SubscriberTab,
            second: SubscriberTab,
        ): Int = compareValues(first.sortOrder, second.sortOrder)
    }
}
