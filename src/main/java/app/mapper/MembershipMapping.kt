package app.mapper

import app.entity.WapLocationInfoEntity
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation

/**
 * Contact info combines the cached location with its separately stored social links. Promo groups
 * keep their cached order.
 */
fun CachedWapLocation.toMembership(): WapLocationInfoEntity {
    return WapLocationInfoEntity(
        infoId = this.location.infoId,
        siteId = this.location.siteId,
        locationId = this.location.locationId,
        contactInfo = this@toMembership.location.toDomain(this@toMembership.socialLinks),
        serviceSettings = this@toMembership.location.settings.toServiceDetail(),
        optionalLink = this@toMembership.location.optionalLink(),
        promoGroups = this@toMembership.promoGroups.map { it.toWapPromoGroup() }
    )
}
