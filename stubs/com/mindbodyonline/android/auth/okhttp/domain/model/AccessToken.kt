// Replacement of the maker's OkHttp auth SDK model AccessToken
// (com.mindbodyonline.android.auth.okhttp.domain.model), which no registry serves; written from its
// callers.
package com.mindbodyonline.android.auth.okhttp.domain.model

/**
 * A signed-in user's access token.
 */
data class AccessToken(val userId: String, val value: String)
