package app.mapper

import app.entity.SiteSettingsEntity
import com.weldaza.fma.core.data.cache.SiteSettingCacheEntity

/**
 * Each cache subtype maps to its matching factory, and the exhaustive when forces a new subtype to
 * be handled here.
 */
internal fun SiteSettingCacheEntity.toScheduleItem(): SiteSettingsEntity =
    when (this) {
        is SiteSettingCacheEntity.Category -> SiteSettingsEntity.ofCategory(
            siteId = siteId,
            name = name,
            category = category
        )

        is SiteSettingCacheEntity.Site -> SiteSettingsEntity.ofSite(
            siteId = siteId,
            name = name,
            site = site
        )

        is SiteSettingCacheEntity.Location -> SiteSettingsEntity.ofLocation(
            siteId = siteId,
            name = name,
            location = location
        )
    }

/**
 * Keeps order and size, so an empty list maps to an empty list.
 */
internal fun List<SiteSettingCacheEntity>.toScheduleItems(): List<SiteSettingsEntity> =
    map { it.toScheduleItem() }
