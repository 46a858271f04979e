/*
 * Fetches the service categories a site sells, through one suspending GET.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.GetServiceCategoryResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The site id goes into the path as text, and the response comes back unwrapped.
 */
interface PosGatewayService {
    /** The service categories a site sells. */
    @GET("rest/pos/{siteId}/categories")
    suspend fun getServiceCategories(@Path("siteId") siteId: String): GetServiceCategoryResponse
}
