/*
 * Declares the Retrofit suspend calls that book or cancel a user's class visit and add or remove a
 * waitlist entry. Each call carries a SiteId header and a userId path segment, and both POSTs send
 * the same BookClassRequest body.
 */
package app.booking.api

import api.request.BookClassRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST

interface BookingApi {

    /**
     * Booking always sends checkVerified=true as a fixed query parameter.
     */
    @POST("/rest/user/{userId}/visits?checkVerified=true")
    suspend fun bookVisit(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Body bookClass: BookClassRequest
    )

    @DELETE("rest/user/{userId}/visits/{visitId}")
    suspend fun cancelVisit(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: String
    )

    @POST("/rest/user/{userId}/waitlist")
    suspend fun addToWaitlist(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Body bookClass: BookClassRequest
    )

    @DELETE("rest/user/{userId}/waitlist/{visitId}")
    suspend fun removeFromWaitlist(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: String
    )

}
