/*
 * Maps a remote location to the site entity.
 */
package mapping

import app.entity.Address
import app.entity.LocationEntity
import com.weldaza.fma.core.data.remote.model.Location
import java.time.DateTimeException
import java.time.ZoneId

fun Location.toSiteLocation(): LocationEntity {
    // A missing, unknown or malformed zone id falls back to the system default zone.
    val tzId = timeZoneId?.let {
        try {
            ZoneId.of(it)
        } catch (e: DateTimeException) {
            ZoneId.systemDefault()
        }
    } ?: ZoneId.systemDefault()

    // A missing siteId, siteLocationId or masterLocationId throws IllegalStateException, and the
    // address is always five empty strings.
    return LocationEntity(
        siteId ?: throw IllegalStateException(),
        siteLocationId ?: throw IllegalStateException(),
        masterLocationId ?: throw IllegalStateException(),
        siteName ?: "",
        Address("", "", "", "", ""),
        locationName ?: "",
        phoneNumber ?: "",
        tzId
    )
}
