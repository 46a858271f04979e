package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.entity.PassEntity
import app.mapping.toCachedPass
import com.weldaza.fma.core.data.cache.entities.CachedPass
import kotlinx.coroutines.flow.Flow

/**
 * A user's passes, cached per site name and active state as they were fetched.
 */
@Dao
abstract class PassesDao : BaseDao<CachedPass>() {

    /**
     * One page of the passes, latest expiry first.
     */
    @Query(
        "SELECT * FROM $TABLE_NAME WHERE siteName = :siteName AND userId = :userId AND isActive = :isActive " +
            "ORDER BY expirationDate DESC, id LIMIT :limit OFFSET :offset"
    )
    /**
     * Ties on expiry are ordered by id, so offset paging stays stable across reads.
     */
    abstract fun queryPasses(
        siteName: String,
        userId: String,
        isActive: Boolean,
        limit: Int,
        offset: Int,
    ): Flow<List<CachedPass>>

    /**
     * Only this user's passes for this site and active state are deleted; all others stay.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE siteName = :siteName AND userId = :userId AND isActive = :isActive")
    protected abstract suspend fun deletePasses(siteName: String, userId: String, isActive: Boolean)

    @Query("DELETE FROM $TABLE_NAME")
    abstract suspend fun deleteAllPasses()

    /**
     * Drops the user's cached passes of the site and active state, then stores the given ones.
     */
    @Transaction
    open suspend fun replacePasses(siteName: String, passes: List<PassEntity>, isActive: Boolean, userId: String) {
        // Both steps run in one transaction, so a reader never sees the old passes gone before the
        // new ones are in.
        deletePasses(siteName, userId, isActive)
        upsertPasses(siteName, passes, userId)
    }

    /**
     * Stores the passes under the site name they were asked for, replacing rows of the same pass.
     */
    suspend fun upsertPasses(siteName: String, passes: List<PassEntity>, userId: String) {
        // The site name asked for overwrites the pass's own, so later queries by that name find
        // these rows.
        insertAll(passes.map { it.toCachedPass(userId).copy(siteName = siteName) })
    }

    companion object {
        private const val TABLE_NAME = "passes"
    }
}
