/*
 * Turns a domain Location into a LocationEntity, trimming text fields, turning nulls into empty
 * strings and resolving its time zone.
 */
package app.mapper

import app.entity.Address
import app.entity.LocationEntity
import com.mindbodyonline.domain.Location
import java.time.DateTimeException
import java.time.ZoneId

/**
 * masterLocationId takes the Location's own id, while siteLocationId is copied as is.
 */
internal fun Location.toLocationModel(): LocationEntity = LocationEntity(
    siteId = siteId,
    siteLocationId = siteLocationId,
    masterLocationId = id,
    siteName = studioName ?: "",
    locationName = name ?: "",
    address = Address(
        country = country?.trim().orEmpty(),
        street = address?.trim().orEmpty(),
        city = city?.trim().orEmpty(),
        postalCode = postalCode?.trim().orEmpty(),
        state = stateProvCode?.trim().orEmpty(),
    ),
    phoneNumber = phone?.trim().orEmpty(),
    // Falls back to the system zone when the id is missing or invalid
    timeZoneId = timezoneId?.let {
        // Only DateTimeException is caught, which ZoneId.of throws for a malformed or unknown id.
        // Any other failure propagates.
        try {
            ZoneId.of(it)
        } catch (e: DateTimeException) {
            ZoneId.systemDefault()
        }
    } ?: ZoneId.systemDefault()
)
