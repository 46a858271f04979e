package app.mapping

import app.entity.SettingChange
import com.weldaza.fma.core.data.cache.entities.ServiceCategoryEntity

internal fun SettingChange.toVisitEntity(): ServiceCategoryEntity {
    return when (this) {
        is SettingChange.AutoPayChange -> {
            // Auto-pay changes use the fixed id -99 with an empty type and name.
            ServiceCategoryEntity(
                -99L, gymId, "", ""
            )
        }

        is SettingChange.SiteCategoryChange -> {
            // Category changes store the category type by its enum name.
            ServiceCategoryEntity(
                categoryId, gymId, type.name, categoryName
            )
        }
    }
}
