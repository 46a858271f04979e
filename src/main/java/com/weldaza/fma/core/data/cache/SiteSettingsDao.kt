/*
 * Stores typed site settings in one text table and reads them back. saveSettings turns each
 * SiteSettingCacheEntity into a SiteSettingRow carrying a type tag and a text value, and
 * loadSettings and observeSettings turn rows back through the same tags. The delete and insert in
 * saveSettings run as one Room transaction, so a reader sees either the old set or the new one.
 * Rows come back ordered by name within a site.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.SiteSettingRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
abstract class SiteSettingsDao : BaseDao<SiteSettingRow>() {

    @Query("SELECT * FROM $TABLE_NAME WHERE siteId = :siteId ORDER BY name")
    protected abstract suspend fun loadRows(siteId: String): List<SiteSettingRow>

    @Query("SELECT * FROM $TABLE_NAME WHERE siteId = :siteId ORDER BY name")
    protected abstract fun observeRows(siteId: String): Flow<List<SiteSettingRow>>

    @Query("DELETE FROM $TABLE_NAME WHERE siteId = :siteId")
    abstract suspend fun deleteSettings(siteId: String)

    /**
     * Room yields an empty list for a site with no rows, so this returns an empty list rather than
     * null.
     */
    suspend fun loadSettings(siteId: String): List<SiteSettingCacheEntity>? = loadRows(siteId).map { it.toSetting() }

    fun observeSettings(siteId: String): Flow<List<SiteSettingCacheEntity>> =
        observeRows(siteId).map { rows -> rows.map { it.toSetting() } }

    /**
     * Replaces every stored setting of the site with the given ones.
     */
    @Transaction
    open suspend fun saveSettings(siteId: String, settings: List<SiteSettingCacheEntity>) {
        // Deleting first drops settings absent from the new list, so the site ends up with exactly
        // the given set.
        deleteSettings(siteId)
        insertAll(settings.map { it.toRow() })
    }

    private fun SiteSettingCacheEntity.toRow(): SiteSettingRow = when (this) {
        is SiteSettingCacheEntity.Category -> SiteSettingRow(siteId, name, INT, value.toString())
        is SiteSettingCacheEntity.Site -> SiteSettingRow(siteId, name, STRING, value)
        is SiteSettingCacheEntity.Location -> SiteSettingRow(siteId, name, BOOLEAN, value.toString())
    }

    /**
     * Any tag other than int or boolean, unknown ones included, reads back as a string setting.
     */
    private fun SiteSettingRow.toSetting(): SiteSettingCacheEntity = when (type) {
        // A stored text that is not an integer throws NumberFormatException here.
        INT -> SiteSettingCacheEntity.ofInt(siteId, name, value.toInt())
        // Kotlin's toBoolean gives true only for "true", ignoring case; any other text reads as
        // false.
        BOOLEAN -> SiteSettingCacheEntity.ofBoolean(siteId, name, value.toBoolean())
        else -> SiteSettingCacheEntity.ofString(siteId, name, value)
    }

    companion object {
        private const val TABLE_NAME = "site_settings"
        private const val INT = "int"
        private const val STRING = "string"
        private const val BOOLEAN = "boolean"
    }
}
