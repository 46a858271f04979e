package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity

/**
 * One stored site setting: its value as text and the value's type ("int", "string" or "boolean").
 */
@Entity(tableName = "site_settings", primaryKeys = ["siteId", "name"])
data class SiteSettingRow(
    val siteId: String,
    val name: String,
    val type: String,
    val value: String,
)
