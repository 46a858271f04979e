package app.mapping

import app.entity.StaffEntity
import com.weldaza.fma.core.data.cache.entities.CachedStaff as StaffMemberEntity

/**
 * The site id comes from the caller, not from the staff entity.
 */
internal fun StaffEntity.toSiteEntity(siteId: String): StaffMemberEntity {
    return StaffMemberEntity(
        id,
        siteId,
        firstName,
        lastName,
        imageUrl,
        bio,
        isAssistant
    )
}
