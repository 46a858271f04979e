package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TabCacheService : BaseDao<SubscriberTabEntity>() {

    @Query("DELETE FROM $TABLE_NAME WHERE siteId = :siteId")
    abstract suspend fun deleteTabs(siteId: Long)

    @Query("SELECT * FROM $TABLE_NAME WHERE siteId = :siteId ORDER BY sortOrder")
    protected abstract fun observeSiteTabs(siteId: Long): Flow<List<SubscriberTabEntity>>

    /**
     * The site's tabs by sort order. Tabs belong to the whole site, so every location of it gets
     * the same ones.
     */
    @Suppress("UNUSED_PARAMETER")
    fun observeTabs(siteId: Long, locationId: Long?): Flow<List<SubscriberTabEntity>> = observeSiteTabs(siteId)

    /**
     * Replaces the site's cached tabs with the given ones.
     */
    @Transaction
    open suspend fun insertTabs(siteId: Long, tabs: List<SubscriberTabEntity>) {
        // Delete first so tabs missing from the new list go; the transaction hides the empty
        // table. Deletion uses the argument, so the tabs should carry the same siteId.
        deleteTabs(siteId)
        insertAll(tabs)
    }

    companion object {
        private const val TABLE_NAME = "subscriber_tab"
    }
}
