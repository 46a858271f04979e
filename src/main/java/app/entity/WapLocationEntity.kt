/*
 * Immutable record of one location: its place names, site and location ids, double-precision
 * coordinates and a favorite flag, with only data class behavior.
 */
package app.entity

data class WapLocationEntity(val id: Long,
                             val locationName: String,
                             val country: String,
                             val city: String,
                             val state: String,
                             val address: String,
                             val siteId: Long,
                             val locationId: Long,
                             val latitude: Double,
                             val longitude: Double,
                             val isFavorite: Boolean)
