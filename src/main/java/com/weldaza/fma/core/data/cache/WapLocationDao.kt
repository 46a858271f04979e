/*
 * Room DAO for cached locations: it maps domain locations into WapLocationEntity rows, clears the
 * table, and reads a capped, ordered list once or as a Flow. Both reads place the ordering clause
 * from buildOrderByString ahead of LIMIT, bind the limit to the one placeholder, and go through
 * @RawQuery methods that watch the wap_location table.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import app.entity.WapLocationEntity as WapLocation
import app.mapping.toLocationEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class WapLocationDao : BaseDao<WapLocationEntity>() {

    fun observeLocations(
        orderBy: List<Pair<String, Boolean>>,
        limit: Int
    ): Flow<List<WapLocationEntity>> {
        // ORDER BY has to precede LIMIT, so the clause goes between them; a limit of 20 yields at
        // most 20 rows.
        val query =
            "SELECT * FROM $TABLE_NAME ${
                orderBy.buildOrderByString()
            } LIMIT (?)"
        return rawQueryFlow(
            RawSqlQuery(
                query,
                arrayOf(limit)
            ),
        )
    }

    @RawQuery(observedEntities = [WapLocationEntity::class])
    abstract fun rawQueryFlow(sql: RawSqlQuery): Flow<List<WapLocationEntity>>

    suspend fun getLocations(
        orderBy: List<Pair<String, Boolean>>,
        limit: Int
    ): List<WapLocationEntity> {
        val query =
            "SELECT * FROM $TABLE_NAME ${
                orderBy.buildOrderByString()
            } LIMIT (?)"
        return rawQuery(
            RawSqlQuery(
                query,
                arrayOf(limit)
            ),
        )
    }

    @RawQuery(observedEntities = [WapLocationEntity::class])
    abstract suspend fun rawQuery(sql: RawSqlQuery): List<WapLocationEntity>

    @Query("DELETE FROM $TABLE_NAME")
    abstract suspend fun deleteAllLocations()

    /**
     * WapLocation here is the app.entity type imported under an alias, not the cache entity of the
     * same name.
     */
    suspend fun insertLocations(locations: List<WapLocation>) {
        locations.map { it.toLocationEntity() }.also {
            insertAll(it)
        }
    }

    companion object {
        private const val TABLE_NAME = "wap_location"
    }
}
