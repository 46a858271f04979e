package com.weldaza.fma.feature.location.util

import com.google.android.gms.maps.model.LatLng

/**
 * Distances of the location picker, measured on the map.
 */
object LocationPickerUtils {
    /** The distance in miles from [latLng] to the point at [latitude], [longitude]. */
    fun calculateDistanceInMiles(latLng: LatLng, latitude: Double, longitude: Double): Double =
        distanceBetween(latLng.latitude to latLng.longitude, latitude, longitude)
}
