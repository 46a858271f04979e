/*
 * Supplies user credentials for token requests: a fixed username and password, with the scope
 * taken from the endpoint.
 */
package app.client

import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.CredentialsProvider
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.mindbodyonline.connect.utils.Endpoint
import credentials.Credentials
import credentials.UserCredentials

class ApiUserCredentialsProvider(private val endpoint: Endpoint) : CredentialsProvider {

    /**
     * The outdated token is ignored; every call builds new credentials.
     */
    override fun getCredentials(outdatedToken: AccessToken?): Credentials = UserCredentials(
        username = "YOUR_API_USERNAME",
        password = "YOUR_API_PASSWORD",
        applicationScope = endpoint.authScope
    )
}
