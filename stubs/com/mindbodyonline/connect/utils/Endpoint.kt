// Replacement of the maker's connect utilities' Endpoint (com.mindbodyonline.connect.utils), which
// no registry serves; written from its callers.
package com.mindbodyonline.connect.utils

/**
 * A backend the app talks to: its base URL and the scope its tokens are issued for.
 */
data class Endpoint(val baseUrl: String, val authScope: String)
