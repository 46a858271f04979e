// Replacement of the maker's spot-reservation SDK ids (com.mindbodyonline.syrenix.domain), which
// no registry serves; written from their callers.
package com.mindbodyonline.syrenix.domain

/** A class's id as the spot-reservation service knows it. */
data class ClassId(val value: String)

/** A site location's id. */
data class LocationId(val value: String)

/** A site's id. */
data class SiteId(val value: String)

/** Where a class is held: the location within its site. */
data class ClassLocation(val locationId: LocationId, val siteId: SiteId)
