package app.mapping

import app.entity.TabType
import com.weldaza.fma.core.data.cache.entities.TabEntity

fun TabEntity.toMembershipStatus(): TabType {
    // Flags are checked in order, so an entity with more than one flag set becomes the first
    // match.
    return when {
        isClassesTab -> TabType.TabClasses(
            id,
            title,
            sortOrder,
            categoryIds ?: emptyList()
        )

        isEnrollmentsTab -> TabType.TabEnrollments(
            id,
            title,
            sortOrder,
            categoryIds ?: emptyList()
        )

        isAppointmentsTab -> TabType.TabAppointments(
            id,
            title,
            sortOrder,
            categoryIds ?: emptyList()
        )

        else -> TabType.TabLink(
            id,
            title,
            sortOrder,
            url ?: ""
        )
    }
}
