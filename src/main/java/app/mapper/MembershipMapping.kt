/*
 * Assembles the location info entity from a cached location row: ids are copied directly, contact
 * info merges the location with its social links, and each promo group is mapped on its own.
 */
package app.mapper

import app.entity.WapLocationInfoEntity
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation

fun CachedWapLocation.toLocationInfo(): WapLocationInfoEntity {
    return WapLocationInfoEntity(
        id = this.location.infoId,
        siteId = this.location.siteId,
        locationId = this.location.locationId,
        contactInfo = this.location.toDomain(this.socialLinks),
        settings = this.location.settings.toGymSettingsEntity(),
        fitmetrixInfo = this.location.toLiveEditState(),
        promos = this.promoGroups.map { it.toWapPromoGroup() }
    )
}
