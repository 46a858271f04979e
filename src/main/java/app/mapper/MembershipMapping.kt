package app.mapper

import app.entity.WapLocationInfoEntity
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation

/**
 * Contact info combines the cached location with its separately stored social links. Promo groups
 * keep their cached order.
 */
fun CachedWapLocation.toMembership(): WapLocationInfoEntity {
    return WapLocationInfoEntity(
        id = this.location.infoId,
        siteId = this.location.siteId,
        locationId = this.location.locationId,
        contactInfo = this@toMembership.location.toDomain(this@toMembership.socialLinks),
        settings = this@toMembership.location.settings.toServiceDetail(),
        fitmetrixInfo = this@toMembership.location.toOptionalLink(),
        promos = this@toMembership.promoGroups.map { it.toWapPromoGroup() }
    )
}
