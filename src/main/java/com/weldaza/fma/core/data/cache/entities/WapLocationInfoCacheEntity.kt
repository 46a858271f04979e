package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.ServiceData

/**
 * A location's cached details: contact columns, live-edit button name (liveEditCode) and URL, and
 * the location's settings. Its social links and promo groups are rows of their own.
 */
@Entity(tableName = "wap_location_info")
data class WapLocationInfoCacheEntity(
    @PrimaryKey val infoId: Int,
    val siteId: Long,
    val locationId: Int,
    val businessName: String,
    val businessAddressLine1: String,
    val businessAddressLine2: String,
    val cityName: String,
    val stateProvCode: String,
    val postalCode: String,
    val countryCode: String,
    val businessEmail: String,
    val businessPhone: String,
    val mobile: String,
    val fax: String,
    val businessWebsite: String,
    val facebookLink: String,
    val twitterLink: String,
    val latitude: Double,
    val longitude: Double,
    val liveEditCode: String,
    val liveEditUrl: String,
    val settings: ServiceData,
    val notes: String = "",
    val businessHourMonday: String = "",
    val businessHourTuesday: String = "",
    val businessHourWednesday: String = "",
    val businessHourThursday: String = "",
    val businessHourFriday: String = "",
    val businessHourSaturday: String = "",
    val businessHourSunday: String = "",
)
