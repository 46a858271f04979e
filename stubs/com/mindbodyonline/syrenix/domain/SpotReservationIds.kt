// Replacement of the maker's spot-reservation SDK ids and their mappers
// (com.mindbodyonline.syrenix.domain), which no registry serves; written from their callers.
package com.mindbodyonline.syrenix.domain

/** A scheduled class (one occurrence) as the spot-reservation service knows it. */
data class ClassInstanceId(val value: String)

/** A client (subscriber) as the spot-reservation service knows them. */
data class SubscriberId(val value: String)

/** Class instance ids from the app's class ids. */
object ClassInstanceIdMapper {
    fun parseClassId(value: String): ClassId = ClassId(value)

    fun toClassInstanceId(classId: ClassId): ClassInstanceId = ClassInstanceId(classId.value)
}

/** Site ids from the app's site ids. */
object SiteIdMapper {
    fun toSiteId(value: String): SiteId = SiteId(value)
}

/** Location ids from the app's site location ids. */
object SiteLocationIdMapper {
    fun toSiteLocationId(value: String): LocationId = LocationId(value)
}
