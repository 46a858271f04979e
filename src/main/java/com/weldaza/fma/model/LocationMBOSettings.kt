package com.weldaza.fma.model

/**
 * A location's booking settings as the schedule screens read them.
 */
data class LocationMBOSettings(
    val siteId: String,
    val locationCountryCode: String,
    val useRegionCurrency: Int,
    val classSignInWindowInMinutes: Int,
    val appointmentBookingEnabled: Boolean,
    val appointmentStartByBookTime: Boolean,
    val studioCountryCode: String
)
