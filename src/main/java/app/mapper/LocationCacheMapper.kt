/*
 * Copies a cached location row into the app location entity field by field; the import alias lets
 * both same-named classes coexist here.
 */
package app.mapper

import app.entity.WapLocationEntity as WapLocation
import com.weldaza.fma.core.data.cache.entities.WapLocationEntity

internal fun WapLocationEntity.toDomain(): WapLocation =
    WapLocation(
        id = entityId,
        locationName = locationName,
        country = country,
        city = city,
        state = state,
        address = address,
        siteId = siteId,
        locationId = locationId,
        latitude = latitude,
        longitude = longitude,
        isFavorite = favorite,
    )
