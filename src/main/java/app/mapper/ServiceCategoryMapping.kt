/*
 * Builds a gym's setting changes from a service category response. It adds one entry for each
 * category that has no livestreaming, then an auto-pay entry when the response calls for one.
 */
package app.mapper

import app.entity.SettingChange
import com.weldaza.fma.core.data.remote.model.GetServiceCategoryResponse
import com.mindbodyonline.domain.ProgramType

fun GetServiceCategoryResponse.toServiceCategories(gymId: Long): List<SettingChange> {
    val categories = mutableListOf<SettingChange>()
    this.categories?.forEach { category ->
        if (category.livestreamEnabled != true && category.mindbodyLivestreamEnabled != true) {
            // A null livestream flag counts as disabled; a missing id, name or type defaults to 0,
            // an empty string or "other".
            val changeId = category.id?.toLong() ?: 0L
            val categoryName = category.name.orEmpty()
            val type = ProgramType.fromString(category.type ?: "other")
            categories.add(
                SettingChange.SiteCategory(
                    id = changeId,
                    gymId = gymId,
                    name = categoryName,
                    type = type
                )
            )
        }
    }
    // Added once, as the last entry, and only when the flag is true; a null categories list can
    // still produce this single entry.
    if (this.hasAutoPays == true) {
        categories.add(SettingChange.AutoPay(gymId))
    }
    return categories
}
