package com.weldaza.fma.feature.location.util

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Mean Earth radius. The distance comes out in the same unit.
 */
private const val EARTH_RADIUS_MILES = 3958.8

/** The great-circle distance in miles from a (latitude, longitude) pair to a point. */
fun distanceBetween(from: Pair<Double, Double>, latitude: Double, longitude: Double): Double {
    val lat1 = Math.toRadians(from.first)
    val lat2 = Math.toRadians(latitude)
    val halfDLat = (lat2 - lat1) / 2
    val halfDLng = Math.toRadians(longitude - from.second) / 2
    // Haversine formula. E.g. from (0, 0) to (0, 1) gives 2 × 3958.8 × asin(sin 0.5°), about 69.1
    // miles.
    return 2 * EARTH_RADIUS_MILES * asin(sqrt(sin(halfDLat).pow(2) + cos(lat1) * cos(lat2) * sin(halfDLng).pow(2)))
}
