package app.mapper

import app.entity.WapLocationInfoEntity
import com.weldaza.fma.core.data.remote.model.GymInfo

/**
 * The gymId argument becomes locationId; the remote model's siteLocationId becomes the id.
 */
internal fun GymInfo.toGymInfoEntity(gymId: Int): WapLocationInfoEntity {
   return WapLocationInfoEntity(
        locationId = gymId,
        siteId = siteId,
        id = siteLocationId,
        contactInfo = contacts.toContactInfo(),
        settings = settings.toGymSettingsEntity(),
        fitmetrixInfo = liveEdit.toLiveEditState(settings?.enableLiveEdit == true),
        promos = promoGroups?.map { it.toWapPromoGroupEntity() } ?: emptyList()
    )
}

/**
 * locationId goes back out as the contact's locationId, so a round trip writes gymId where the
 * remote model held its own siteLocationId.
 */
internal fun WapLocationInfoEntity.toGymInfo(): GymInfo {
    return GymInfo(
        contacts = contactInfo.toRemoteContacts(
            siteId = siteId,
            locationId = locationId
        ),
        settings = settings.toGymSettings(fitmetrixInfo),
        liveEdit = fitmetrixInfo.toLiveEdit(),
        promoGroups = promos.map { it.toPromoGroup() }
    )
}
