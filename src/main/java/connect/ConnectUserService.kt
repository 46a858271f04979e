/*
 * Retrofit calls that read and replace a member's profile at one site. Both take the site and
 * identity user in the path and the subscriber as the SubscriberId header.
 */
package connect

import com.mindbodyonline.connect.api.model.UserProfile
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * A member's profile at a site (the subscriber).
 */
interface ConnectUserService {
    @GET("rest/connect/sites/{siteId}/users/{identityUserId}/profile")
    suspend fun getUserProfile(
        @Path("siteId") siteId: String,
        @Header("SubscriberId") subscriberId: String,
        @Path("identityUserId") identityUserId: String,
    ): Response<UserProfile>

    /**
     * No body comes back, so success can be read only from the Response's status.
     */
    @PUT("rest/connect/sites/{siteId}/users/{identityUserId}/profile")
    suspend fun updateUserProfile(
        @Body userProfile: UserProfile,
        @Path("siteId") siteId: String,
        @Header("SubscriberId") subscriberId: String,
        @Path("identityUserId") identityUserId: String,
    ): Response<Unit>
}
