package com.weldaza.fma.core.data.remote.service

import com.mindbodyonline.domain.apiModels.StaffBookableTimeRangesResponse
import com.weldaza.fma.model.SessionType
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A site's appointment types and their bookable times.
 */
interface AppointmentsService {
    /** The session types of the given programs (all when none given). */
    @GET("rest/sites/{siteId}/session-types")
    suspend fun getSessionTypes(@Path("siteId") siteId: String, @Query("programIds") programIds: List<Int>): List<SessionType>

    /** Bookable times of a session type from one day to another ("yyyy-MM-dd..."), for the given staff (all when none given). */
    @GET("rest/session-types/{sessionTypeId}/bookable-times")
    suspend fun getBookableTimes(
        @Header("SiteId") siteId: String,
        @Path("sessionTypeId") sessionTypeId: Long,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("staffIds") staffIds: List<Long>,
    ): StaffBookableTimeRangesResponse
}
