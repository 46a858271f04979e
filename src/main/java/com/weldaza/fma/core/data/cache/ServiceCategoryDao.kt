/*
 * Room DAO for service categories scoped by gym: it stores SettingChange values as
 * ServiceCategoryEntity rows, deletes one gym's rows, and exposes a gym's categories as a Flow.
 * The read binds gymId to the placeholder, appends the ordering from buildOrderByString, and runs
 * through a @RawQuery that watches the service_categories table, so the Flow re-emits on changes.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import app.entity.SettingChange
import app.mapping.toServiceCategoryEntity
import com.weldaza.fma.core.data.cache.entities.ServiceCategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ServiceCategoryDao : BaseDao<ServiceCategoryEntity>() {

    fun observeCategories(
        gymId: Long,
        orderBy: List<Pair<String, Boolean>>,
    ): Flow<List<ServiceCategoryEntity>> {
        val query = "SELECT * FROM $TABLE_NAME WHERE gym_id = (?) ${orderBy.buildOrderByString()}"
        return rawQueryFlow(
            RawSqlQuery(
                query,
                arrayOf(gymId)
            )
        )
    }

    @RawQuery(observedEntities = [ServiceCategoryEntity::class])
    protected abstract fun rawQueryFlow(sql: RawSqlQuery): Flow<List<ServiceCategoryEntity>>

    /**
     * Removes only the rows of the given gym; other gyms' categories stay.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE gym_id = :gymId")
    abstract suspend fun deleteCategoriesByGym(gymId: Long)

    suspend fun insertCategories(categories: List<SettingChange>) {
        // Each SettingChange is mapped with toServiceCategoryEntity before the batch insert.
        categories.map { it.toServiceCategoryEntity() }.also {
            insertAll(it)
        }
    }

    companion object {
        private const val TABLE_NAME = "service_categories"
    }
}
