package app.mapper

import app.entity.HomeLocationEntity
import com.weldaza.fma.core.data.remote.model.HomeLocation
import java.time.ZoneId

/**
 * A null receiver still yields an entity, with zero ids, empty names and the system time zone.
 */
internal fun HomeLocation?.toHomeLocation(): HomeLocationEntity = HomeLocationEntity(
    siteId = this?.siteId ?: 0,
    locationId = this?.locationId ?: 0,
    siteName = this?.siteName.orEmpty(),
    locationName = this?.locationName.orEmpty(),
    // Falls back to the system zone when the id is missing or invalid
    timeZoneId = this?.timeZoneId?.let {
        try {
            ZoneId.of(it)
        } catch (e: Exception) {
            // Any exception from ZoneId.of, such as a malformed or unknown id, falls back rather
            // than failing the mapping.
            ZoneId.systemDefault()
        }
    } ?: ZoneId.systemDefault()
)
