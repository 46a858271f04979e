package config

import dates.DateSettings

/** The zone the app shows dates in, as analytics names it. */
object ZoneConfig {
    /**
     * The device's zone id, such as "America/Chicago". It is read on each call.
     */
    fun zoneId(): String = DateSettings.zone().id
}
