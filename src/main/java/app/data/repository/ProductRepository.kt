package app.data.repository

import app.data.query.ItemsQuery
import app.entity.TabType
import kotlinx.coroutines.flow.Flow

interface ProductRepository {
    /**
     * Emits product tabs for the query; a null emission means no list is available.
     */
    fun observeSiteProducts(param: ItemsQuery, source: SiteSettingsSource): Flow<List<TabType>?>
}
