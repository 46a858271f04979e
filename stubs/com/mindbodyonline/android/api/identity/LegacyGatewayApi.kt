// Replacement of the maker's identity SDK service LegacyGatewayApi
// (com.mindbodyonline.android.api.identity), which no registry serves; written from its callers.
package com.mindbodyonline.android.api.identity

import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse
import retrofit2.Response
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The identity gateway: links a signed-in user to their client record at a site.
 */
interface LegacyGatewayApi {
    @PUT("rest/identity/users/{userId}/business-links/{siteId}")
    suspend fun putBusinessLink(@Path("userId") userId: String, @Path("siteId") siteId: String): Response<PutBusinessLinkResponse>
}
