// Replacement of the maker's OkHttp sign-in SDK (com.mindbodyonline.android.auth.okhttp), which no
// registry serves: a plain stand-in written from its callers. It keeps the signed-in user's token,
// gets one from the identity service's token endpoint for given credentials, signs each request
// with it, and on a refused token asks its credentials provider once for new credentials; when
// that fails too the user is signed out.
package com.mindbodyonline.android.auth.okhttp

import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.CredentialsProvider
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.mindbodyonline.connect.utils.Endpoint
import credentials.Credentials
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class AuthSession(
    private val endpoint: Endpoint,
    private val credentialsProvider: CredentialsProvider,
    private val gson: Gson,
    private val client: OkHttpClient = OkHttpClient(),
) : Interceptor {

    private val state = MutableStateFlow<AccessToken?>(null)

    /** The signed-in user's token; null when signed out. */
    val token: StateFlow<AccessToken?> = state

    /** Gets a token for the credentials and signs in with it; a refusal throws. */
    fun signIn(credentials: Credentials): AccessToken {
        val request = Request.Builder()
            .url(endpoint.baseUrl + "rest/auth/token")
            .post(gson.toJson(credentials).toRequestBody("application/json".toMediaType()))
            .build()
        val token = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Sign-in refused: HTTP ${response.code}")
            gson.fromJson(response.body!!.string(), AccessToken::class.java)
        }
        state.value = token
        return token
    }

    /** Signs in with a token got elsewhere. */
    fun store(token: AccessToken) {
        state.value = token
    }

    fun signOut() {
        state.value = null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = state.value ?: return chain.proceed(chain.request())
        val response = chain.proceed(chain.request().signed(token))
        if (response.code != 401) return response
        val renewed = runCatching { signIn(credentialsProvider.getCredentials(token)) }.getOrNull()
            ?: return response.also { signOut() }
        response.close()
        return chain.proceed(chain.request().signed(renewed))
    }

    private fun Request.signed(token: AccessToken) =
        newBuilder().header("Authorization", "Bearer ${token.value}").build()
}
