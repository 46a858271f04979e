// Replacement of the maker's connect utilities' Endpoint (com.mindbodyonline.connect.utils), which
// no registry serves; written from its callers.
package com.mindbodyonline.connect.utils

/**
 * A backend the app talks to: its base URL, read from its setting each time it is asked for, and
 * the scope its tokens are issued for.
 */
class Endpoint(private val baseUrlSetting: () -> String, val authScope: String) {
    val baseUrl: String get() = baseUrlSetting()
}
