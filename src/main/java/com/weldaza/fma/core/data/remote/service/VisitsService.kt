package com.weldaza.fma.core.data.remote.service

import com.mindbodyonline.domain.apiModels.VisitCancelModel
import com.weldaza.fma.core.data.remote.model.VisitsPage
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The member's visits (booked with `BookingApi`, cancelled there too).
 */
interface VisitsService {
    /** One page of visits; the query is `ClassVisitsRequest.toQueryMap()`. */
    @GET("rest/user/{userId}/visits")
    suspend fun getVisits(@Path("userId") userId: String, @QueryMap query: Map<String, String>): VisitsPage

    /** Whether and how a visit may still be cancelled. */
    @GET("rest/user/{userId}/visits/{visitId}/cancellation")
    suspend fun getVisitCancelModel(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: Long,
    ): VisitCancelModel
}
