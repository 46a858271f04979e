/*
 * Flattens a WapLocationInfoEntity into the cache row WapLocationInfoCacheEntity in one pass.
 * Contact details are copied field by field from contactInfo, the live edit state is split into
 * two plain strings, and the nested settings go through toServiceData. No field is checked or
 * validated on the way.
 */
package app.mapper

import app.entity.LiveEditState
import app.entity.WapLocationInfoEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationInfoCacheEntity

fun WapLocationInfoEntity.toCacheEntity(): WapLocationInfoCacheEntity {
    // Contact comments are stored as notes, and the seven business-hour fields keep their weekday
    // names.
    return WapLocationInfoCacheEntity(
        infoId = id,
        siteId = siteId,
        locationId = locationId,
        businessName = contactInfo.name,
        businessAddressLine1 = contactInfo.address,
        businessAddressLine2 = contactInfo.address2,
        cityName = contactInfo.cityName,
        stateProvCode = contactInfo.stateProvCode,
        postalCode = contactInfo.postalCode,
        countryCode = contactInfo.countryCode,
        businessEmail = contactInfo.email,
        businessPhone = contactInfo.phone,
        mobile = contactInfo.mobile,
        fax = contactInfo.fax,
        businessWebsite = contactInfo.website,
        facebookLink = contactInfo.facebookLink,
        twitterLink = contactInfo.twitterLink,
        latitude = contactInfo.latitude,
        longitude = contactInfo.longitude,
        liveEditCode = when (fitmetrixInfo) {
            // A Disabled live edit state stores empty strings in both liveEditCode and
            // liveEditUrl, so the row holds blanks rather than nulls. An Enabled state stores its
            // buttonName here and its fitmetrixUrl in the next field.
            LiveEditState.Disabled -> ""
            is LiveEditState.Enabled -> fitmetrixInfo.buttonName
        },
        liveEditUrl = when (fitmetrixInfo) {
            LiveEditState.Disabled -> ""
            is LiveEditState.Enabled -> fitmetrixInfo.fitmetrixUrl
        },
        settings = settings.toServiceData(),
        notes = contactInfo.comments,
        businessHourMonday = contactInfo.businessHourMonday,
        businessHourTuesday = contactInfo.businessHourTuesday,
        businessHourWednesday = contactInfo.businessHourWednesday,
        businessHourThursday = contactInfo.businessHourThursday,
        businessHourFriday = contactInfo.businessHourFriday,
        businessHourSaturday = contactInfo.businessHourSaturday,
        businessHourSunday = contactInfo.businessHourSunday,
    )
}
