/*
 * Copies a cached staff row into a StaffEntity, taking the id from resourceId.
 */
package app.mapper

import app.entity.StaffEntity
import com.weldaza.fma.core.data.cache.entities.CachedStaff

internal fun CachedStaff.toStaffEntity(): StaffEntity = StaffEntity(
    firstName = firstName,
    lastName = lastName,
    bio = bio,
    imageUrl = imageUrl,
    id = resourceId,
    isAssistant = isMale
)
