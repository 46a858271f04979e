package app.mapper

import app.entity.WapContactInfoEntity as ContactInfo
import app.entity.LiveEditState
import app.model.SocialLinkData
import com.weldaza.fma.core.data.cache.entities.WapLocationInfoCacheEntity

/**
 * Converts a cached location-info row into its [ContactInfo].
 *
 * [socialLinks] are supplied by the caller (as [SocialLinkData]) and mapped here.
 */
internal fun WapLocationInfoCacheEntity.toDomain(
    socialLinks: List<SocialLinkData>,
): ContactInfo = ContactInfo(
    name = businessName,
    address = businessAddressLine1,
    address2 = businessAddressLine2,
    comments = notes,
    phone = businessPhone,
    email = businessEmail,
    website = businessWebsite,
    businessHourMonday = businessHourMonday,
    businessHourTuesday = businessHourTuesday,
    businessHourWednesday = businessHourWednesday,
    businessHourThursday = businessHourThursday,
    businessHourFriday = businessHourFriday,
    businessHourSaturday = businessHourSaturday,
    businessHourSunday = businessHourSunday,
    socialLinks = socialLinks.map { it.toSocialLinkDetail() },
    latitude = latitude,
    longitude = longitude,
)

/**
 * Maps the cached row's live-edit columns into [LiveEditState]: enabled only when both the
 * live-edit URL and code are non-empty.
 */
internal fun WapLocationInfoCacheEntity.toLiveEditState(): LiveEditState =
    if (liveEditUrl.isNotEmpty() && liveEditCode.isNotEmpty()) LiveEditState.Enabled(liveEditCode, liveEditUrl) else LiveEditState.Disabled
