package app.mapper

import app.entity.WapContactInfoEntity as ContactInfo
import app.entity.LiveEditState
import app.model.SocialLinkData
import app.entity.WapContactInfoEntity

/**
 * Converts a [WapContactInfoEntity] into a [ContactInfo].
 *
 * [socialLinks] are supplied by the caller (as [SocialLinkData]) and mapped here.
 */
internal fun WapContactInfoEntity.toDomain(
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
    latitude = lat,
    longitude = long,
)

/**
 * Maps [WapContactInfoEntity] into [LiveEditState]: enabled only when both the
 * live-edit URL and code are non-empty.
 */
internal fun WapContactInfoEntity.toOptionalLink(): LiveEditState =
    if (liveEditUrl.isNotEmpty() && liveEditCode.isNotEmpty()) LiveEditState.Enabled(liveEditUrl, liveEditCode) else LiveEditState.Disabled
