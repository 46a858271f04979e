/*
 * Asks one site's subscriber record whether it accepts consumer identities.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.GetSubscriberInfoResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Suspends for one GET; an HTTP failure surfaces as the call's exception.
 */
interface SubscriberGatewayService {
    /** Whether the site (subscriber) takes consumer identities. */
    @GET("rest/subscribers/{siteId}/info")
    suspend fun getSubscriberInfo(@Path("siteId") siteId: String): GetSubscriberInfoResponse
}
