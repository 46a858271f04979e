/*
 * Copies a domain location into the cache location entity positionally, including coordinates and
 * the favorite flag.
 */
package app.mapping

import app.entity.WapLocationEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationEntity as LocationEntity

internal fun WapLocationEntity.toLocationEntity(): LocationEntity {
    return LocationEntity(
        id, locationName, country, city, state, address, siteId, locationId,
        latitude, longitude, isFavorite
    )
}
