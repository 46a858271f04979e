// Replacement of the maker's OkHttp sign-in SDK interface CredentialsProvider
// (com.mindbodyonline.android.auth.okhttp.domain.interactor.param), which no registry serves;
// written from its callers.
package com.mindbodyonline.android.auth.okhttp.domain.interactor.param

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import credentials.Credentials

/**
 * Gives the credentials a new token is asked for with; the outdated token, if any, is the one
 * being replaced.
 */
interface CredentialsProvider {
    fun getCredentials(outdatedToken: AccessToken?): Credentials
}
