package app.data.repository

import query.ItemsQuery
import app.entity.TabType
import kotlinx.coroutines.flow.Flow

interface ProductRepository {
    /**
     * Emits product tabs for the query.
     */
    fun observeSubscriberTabs(query: ItemsQuery, categorySource: SiteSettingsSource? = null): Flow<List<TabType>>
}
