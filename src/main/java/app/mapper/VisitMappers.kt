package app.mapper

import app.entity.SettingChange
import com.weldaza.fma.core.data.cache.entities.ServiceCategoryEntity
import com.mindbodyonline.domain.ProgramType

/**
 * Maps a cached service category to a [SettingChange].
 * A category id of -99 marks an entry that only carries the gym id.
 */
internal fun ServiceCategoryEntity.toSettingChange(): SettingChange {
    // The -99 id is a marker, not a real category, so it yields an autopay change carrying only
    // the gym id.
    return if (categoryId == -99L) {
        SettingChange.AutoPay(gymId)
    } else {
        // Any other id, including zero or negative ones, is treated as a real category.
        SettingChange.SiteCategory(
            id = categoryId,
            gymId = gymId,
            name = categoryName,
            type = ProgramType.fromString(categoryType)
        )
    }
}
