/*
 * Converts a domain staff member into a cached staff row tied to the given site id.
 */
package app.mapping

import app.entity.StaffEntity
import com.weldaza.fma.core.data.cache.entities.CachedStaff

internal fun StaffEntity.toCachedStaff(siteId: String): CachedStaff {
    return CachedStaff(
        id,
        siteId,
        firstName,
        lastName,
        imageUrl,
        bio,
        isAssistant
    )
}
