// Replacement of the maker's SDK domain model Location (com.mindbodyonline.domain), which no
// registry serves; written from its callers.
package com.mindbodyonline.domain

/**
 * A studio location: its site and location ids, names, address, phone and time zone id.
 */
class Location {
    var id: Long = 0
    var siteId: Int = 0
    var siteLocationId: Int = 0
    var studioName: String? = null
    var name: String? = null
    var country: String? = null
    var address: String? = null
    var city: String? = null
    var postalCode: String? = null
    var stateProvCode: String? = null
    var phone: String? = null
    var timezoneId: String? = null
}
