// Replacement of the maker's OkHttp auth SDK model AccessToken
// (com.mindbodyonline.android.auth.okhttp.domain.model), which no registry serves; written from its
// callers.
package com.mindbodyonline.android.auth.okhttp.domain.model

/**
 * A signed-in user's access token, with the name and email the identity service knows them by.
 */
data class AccessToken(
    val userId: String,
    val value: String,
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
) {
    /** The stand-in's tokens carry no expiry: a refused one is renewed by the session on a 401. */
    fun needsRefresh(): Boolean = false
}
