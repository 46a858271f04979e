package com.weldaza.fma.core.data.remote.service

import com.mindbodyonline.domain.ClassTypeObject
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A location's class schedule (booked and cancelled with `BookingApi`).
 */
interface ClassesService {
    /** The classes from today on of the given programs (all when none given), with the signed-in member's visits. */
    @GET("rest/sites/{siteId}/classes")
    suspend fun getClasses(
        @Path("siteId") siteId: String,
        @Query("locationId") locationId: Int,
        @Query("programIds") programIds: List<Int>,
    ): List<ClassTypeObject>
}
