/*
 * Pairs site and location ids and names with the location's time zone.
 */
package app.entity

import java.time.ZoneId

data class HomeLocationEntity(

    val siteId: Long,

    val locationId: Long,

    val siteName: String,

    val locationName: String,

    /**
     * The location's time zone.
     */
    val timeZoneId: ZoneId,
)
