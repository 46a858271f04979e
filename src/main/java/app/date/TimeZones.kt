package app.date

import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * The zone id a calendar takes: "UTC" for a zero offset (as all-day events need), else the zone's
 * own id.
 */
fun ZonedDateTime.toTimeZoneId(): String = if (zone.normalized() == ZoneOffset.UTC) "UTC" else zone.id
