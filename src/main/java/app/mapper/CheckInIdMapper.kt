package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedClientProfile
import com.weldaza.fma.core.domain.SubscriberClientCheckInId

/**
 * Reads the check-in id out of a cached client profile.
 */
object CheckInIdMapper {
    /**
     * Wraps the cached checkInId as it is, with no check on its value.
     */
    fun from(profile: CachedClientProfile): SubscriberClientCheckInId = SubscriberClientCheckInId(profile.checkInId)
}
