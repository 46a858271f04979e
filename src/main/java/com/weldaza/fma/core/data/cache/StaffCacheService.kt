/*
 * Room access to cached staff rows, looked up by staff id within one site; it returns null when no
 * row matches.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedStaff

@Dao
abstract class StaffCacheService : BaseDao<CachedStaff>() {

    @Query("SELECT * FROM staff WHERE resourceId = :staffId AND siteId = :siteId")
    abstract suspend fun getStaff(staffId: Long, siteId: String): CachedStaff?
}
