package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.SiteSetting
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Gives the raw Response, the form ApiCallWrapper.execute takes, so the status is known before the
 * body is read.
 */
interface SiteSettingsService {
    /** A site's settings; the names filter them, an empty list asks for all. */
    @GET("rest/sites/{siteId}/settings")
    suspend fun getSiteSettings(
        @Path("siteId") siteId: String,
        @Query("names") names: List<String>,
    ): Response<List<SiteSetting<*>>>
}
