/*
 * Parcelable description of one site location with its ids, site and location names, address,
 * phone number and time zone.
 */
package app.entity

import android.os.Parcelable
import java.time.ZoneId
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationEntity(
    val siteId: Int,
    val siteLocationId: Int,
    val masterLocationId: Long,
    val siteName : String,
    val address : Address,
    val locationName : String,
    val phoneNumber : String,
    val timeZoneId: ZoneId
) : Parcelable
