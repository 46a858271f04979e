package app.mapper

import app.entity.StaffEntity
import com.weldaza.fma.core.data.cache.entities.CachedStaff as ResourceEntity

/**
 * The resource id becomes the staff id.
 */
internal fun ResourceEntity.toResource(): StaffEntity = StaffEntity(
    firstName = firstName,
    lastName = lastName,
    bio = bio,
    imageUrl = imageUrl,
    id = resourceId,
    isAssistant = isMale
)
