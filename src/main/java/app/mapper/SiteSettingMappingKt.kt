/*
 * Turns remote site settings into typed SiteSettingsEntity values tagged with the given site id
 * and drops any setting it can't represent.
 */
package app.mapper

import app.entity.SiteSettingsEntity
import com.weldaza.fma.core.data.remote.model.SiteSetting

/**
 * A list of the only supported SiteSetting valueTypes.
 */
private val SUPPORTED_VALUE_TYPES = listOf(
    "String",
    "Boolean",
    "Int32"
)

/**
 * A function for converting [SiteSetting] into [SiteSettingsEntity].
 */
fun SiteSetting<*>.toSiteSettingValue(siteId: String): SiteSettingsEntity? = when {
    // A setting needs a value, a name and a valueType of String, Boolean or Int32, or else it maps
    // to null.
    this.value == null ||
            this.name == null ||
            this.valueType == null ||
            this.valueType !in SUPPORTED_VALUE_TYPES -> null
    // The subclass is chosen by the value's runtime type rather than by valueType, and any other
    // runtime type gives null.
    this.value is String -> SiteSettingsEntity.StringSiteSettingsEntity(
        siteId = siteId,
        name = name,
        value = this.value
    )
    this.value is Boolean -> SiteSettingsEntity.BooleanSiteSettingsEntity(
        siteId = siteId,
        name = name,
        value = this.value
    )
    this.value is Int -> SiteSettingsEntity.IntSiteSettingsEntity(
        siteId = siteId,
        name = name,
        value = this.value
    )
    else -> null
}

fun List<SiteSetting<*>>.toSiteSettingValues(siteId: String): List<SiteSettingsEntity> =
    mapNotNull {
        it.toSiteSettingValue(siteId)
    }
