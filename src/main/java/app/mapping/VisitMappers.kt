/*
 * Converts a setting change into a cached service category row.
 */
package app.mapping

import app.entity.SettingChange
import com.weldaza.fma.core.data.cache.entities.ServiceCategoryEntity

internal fun SettingChange.toServiceCategoryEntity(): ServiceCategoryEntity {
    return when (this) {
        is SettingChange.AutoPay -> {
            // AutoPay has no category of its own, so it stores the fixed id -99 with an empty type
            // and name.
            ServiceCategoryEntity(
                -99L, gymId, "", ""
            )
        }

        is SettingChange.SiteCategory -> {
            ServiceCategoryEntity(
                id, gymId, type.name, name
            )
        }
    }
}
