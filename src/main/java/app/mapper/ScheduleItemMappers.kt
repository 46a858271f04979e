/*
 * Converts cached site settings into SiteSettingsEntity values, singly or as a list.
 */
package app.mapper

import app.entity.SiteSettingsEntity
import com.weldaza.fma.core.data.cache.SiteSettingCacheEntity

/**
 * Each cache variant picks its own factory: Category becomes an int setting, Site a string setting
 * and Location a boolean setting. The siteId and name pass through unchanged.
 */
internal fun SiteSettingCacheEntity.toSiteSettingsEntity(): SiteSettingsEntity =
    when (this) {
        is SiteSettingCacheEntity.Category -> SiteSettingsEntity.newIntSetting(
            siteId = siteId,
            name = name,
            value = value
        )

        is SiteSettingCacheEntity.Site -> SiteSettingsEntity.newStringSetting(
            siteId = siteId,
            name = name,
            value = value
        )

        is SiteSettingCacheEntity.Location -> SiteSettingsEntity.newBooleanSetting(
            siteId = siteId,
            name = name,
            value = value
        )
    }

internal fun List<SiteSettingCacheEntity>.toSiteSettingsEntities(): List<SiteSettingsEntity> =
    map { it.toSiteSettingsEntity() }
