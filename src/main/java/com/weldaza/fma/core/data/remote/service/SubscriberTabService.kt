package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.SubscriberTabsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Here the site id is a Long, while the other gateway services take it as a String.
 */
interface SubscriberTabService {
    /** A site's schedule tabs; inactive tabs only when asked for. */
    @GET("rest/subscribers/{siteId}/tabs")
    suspend fun fetchSubscriberTabs(
        @Path("siteId") siteId: Long,
        @Query("includeInactive") includeInactive: Boolean,
    ): SubscriberTabsResponse
}
