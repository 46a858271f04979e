package mapping

import app.entity.WapLocationEntity
import com.weldaza.fma.core.data.remote.model.Gym

// Converts Gym object to its domain counterpart
fun Gym.toDomainGym(): WapLocationEntity {
    // Missing numeric ids become 0 and missing coordinates 0.0, so absent values cannot be told
    // apart from real zeros; favorite always starts false.
    return WapLocationEntity(
        id = id?.toLong() ?: 0,
        locationName = studio ?: "",
        country = country ?: "",
        city = city ?: "",
        state = state ?: "",
        address = address ?: "",
        siteId = studioId?.toLong() ?: 0,
        locationId = locationId?.toLong() ?: 0,
        latitude = latitude ?: 0.0,
        longitude = longitude ?: 0.0,
        isFavorite = false
    )
}

/**
 * locationName fills two slots of Gym, and siteId is narrowed to Int, so values above Int range
 * wrap.
 */
fun WapLocationEntity.toRemoteGym(): Gym {
    return Gym(
        id.toString(),
        locationName,
        country,
        state,
        city,
        address,
        locationName,
        siteId.toInt(),
        locationId.toString(),
        latitude,
        longitude,
        isFavorite
    )
}
