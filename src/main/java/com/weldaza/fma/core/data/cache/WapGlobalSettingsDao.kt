/*
 * Room DAO that saves GlobalSettings as a WapGlobalSettingsEntity row and reads the row whose id
 * equals the owner id, either once or as a Flow.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import app.entity.GlobalSettings
import app.mapping.toSettingsEntity
import com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class WapGlobalSettingsDao : BaseDao<WapGlobalSettingsEntity>() {

    /**
     * The Flow emits null while no row matches and emits again whenever the table changes.
     */
    @Query("SELECT * FROM $TABLE_NAME where id = :ownerId")
    abstract fun observeGlobalSettings(ownerId: Int): Flow<WapGlobalSettingsEntity?>

    @Query("SELECT * FROM $TABLE_NAME where id = :ownerId")
    abstract suspend fun getGlobalSettings(ownerId: Int): WapGlobalSettingsEntity?

    suspend fun saveGlobalSettings(globalSettings: GlobalSettings) {
        globalSettings.toSettingsEntity().also {
            insert(it)
        }
    }

    companion object {
        private const val TABLE_NAME = "wap_global_settings"
    }
}
