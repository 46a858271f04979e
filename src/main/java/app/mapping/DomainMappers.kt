/*
 * Converts typed site settings into cache entities, one at a time or as a whole list in the same
 * order.
 */
package app.mapping

import app.entity.SiteSettingsEntity
import com.weldaza.fma.core.data.cache.SiteSettingCacheEntity as CachedSiteSetting

/**
 * Converts the given list of [SiteSettingsEntity] into a list of [CachedSiteSetting].
 */
fun List<SiteSettingsEntity>.toCacheEntities(): List<CachedSiteSetting> =
    this.map { it.toCacheEntity() }

/**
 * Converts the given [SiteSettingsEntity] into a [CachedSiteSetting].
 */
fun SiteSettingsEntity.toCacheEntity(): CachedSiteSetting =
    when (val entity = this) {
        is SiteSettingsEntity.IntSiteSettingsEntity -> {
            // The subtype picks the factory: an int setting goes through ofInt with its own value.
            CachedSiteSetting.ofInt(
                siteId = entity.siteId,
                name = entity.name,
                value = entity.value
            )
        }
        is SiteSettingsEntity.StringSiteSettingsEntity -> {
            // A string setting goes through ofString, keeping the site id and name unchanged.
            CachedSiteSetting.ofString(
                siteId = entity.siteId,
                name = entity.name,
                value = entity.value
            )
        }
        is SiteSettingsEntity.BooleanSiteSettingsEntity -> {
            // A boolean setting goes through ofBoolean, and the when has no else branch.
            CachedSiteSetting.ofBoolean(
                siteId = entity.siteId,
                name = entity.name,
                value = entity.value
            )
        }
    }
