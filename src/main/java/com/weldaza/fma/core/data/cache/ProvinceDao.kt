/*
 * Room DAO for the province table that saves domain Province2 objects as ProvinceEntity rows,
 * wipes the table, and reads the provinces of one country either once or as a Flow. Both reads
 * build the same SQL text: the country id is bound to the single placeholder and the ordering
 * clause from buildOrderByString is appended. The text is then handed to a Room @RawQuery method
 * through RawSqlQuery.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import app.entity.Province2
import app.mapper.toCacheEntity
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ProvinceDao : BaseDao<ProvinceEntity>() {

    /**
     * Room returns the number of rows removed as the Int.
     */
    @Query("DELETE FROM $TABLE_NAME")
    abstract suspend fun deleteAllProvinces(): Int

    fun observeProvincesByCountry(
        country: CountryEntity,
        orderBy: List<Pair<String, Boolean>>,
    ): Flow<List<ProvinceEntity>> {
        val query = "SELECT * FROM $TABLE_NAME WHERE countryId = ? ${orderBy.buildOrderByString()}"
        return rawQueryFlow(
            RawSqlQuery(
                query,
                arrayOf(country.id)
            )
        )
    }

    /**
     * observedEntities makes Room re-run the query and emit a new list whenever the province table
     * changes.
     */
    @RawQuery(observedEntities = [ProvinceEntity::class])
    protected abstract fun rawQueryFlow(sql: RawSqlQuery): Flow<List<ProvinceEntity>>

    suspend fun getProvincesByCountry(
        country: CountryEntity,
        orderBy: List<Pair<String, Boolean>>,
    ): List<ProvinceEntity> {
        val query = "SELECT * FROM $TABLE_NAME WHERE countryId = ? ${orderBy.buildOrderByString()}"
        return rawQuery(
            RawSqlQuery(
                query,
                arrayOf(country.id)
            )
        )
    }

    @RawQuery(observedEntities = [ProvinceEntity::class])
    protected abstract suspend fun rawQuery(sql: RawSqlQuery): List<ProvinceEntity>

    /**
     * Each Province2 is mapped through toCacheEntity before insertion; an empty list reaches
     * insertAll as an empty list.
     */
    suspend fun saveProvinces(provinces: List<Province2>) {
        provinces.map { it.toCacheEntity() }.also {
            insertAll(it)
        }
    }

    companion object {
        private const val TABLE_NAME = "province"
    }
}
