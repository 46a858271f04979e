package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import app.entity.SiteSummary
import app.mapping.toUserSiteEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserSiteDao : BaseDao<UserSiteEntity>() {

    /**
     * Emits the full table again on every change to user_site.
     */
    @Query("SELECT * FROM $TABLE_NAME")
    abstract fun observeUserSites(): Flow<List<UserSiteEntity>>

    suspend fun insertUserSites(userSites: List<SiteSummary>) {
        // Each SiteSummary is converted with toUserSiteEntity and the whole list goes to insertAll
        // in one call.
        userSites.map { it.toUserSiteEntity() }.also {
            insertAll(it)
        }
    }

    companion object {
        private const val TABLE_NAME = "user_site"
    }
}
