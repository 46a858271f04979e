/*
 * Retrofit endpoint fetching staff for a list of ids, with the site id sent as a SiteId header.
 */
package app.client

import com.weldaza.fma.core.data.remote.model.Staff
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface StaffApi {
    @GET("/Users/Staff")
    suspend fun getStaff(
        @Query("request.staffIds") staffId: List<Long>,
        @Header("SiteId") siteId: String
    ): List<Staff>
}
