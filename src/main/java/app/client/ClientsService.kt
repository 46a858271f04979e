package app.client

import app.entity.GenderOption
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.ClientCreditCard
import com.weldaza.fma.core.data.remote.model.Purchase
import request.ClientRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The signed-in member's client records at the sites.
 */
interface ClientsService {
    /**
     * Unlike the calls below, it sends no SiteId header; what it asks for goes in the request
     * body. The result is declared nullable, so callers must handle no client.
     */
    @POST("rest/clients/me")
    suspend fun getClient(@Body request: ClientRequest): Client?

    /** The card a client keeps on file at a site. */
    @GET("rest/clients/{clientId}/card")
    suspend fun getClientCreditCard(@Header("SiteId") siteId: String, @Path("clientId") clientId: String): ClientCreditCard

    /** The member's purchases at a site between two dates ("yyyy-MM-dd"), one page, newest first. */
    @GET("rest/clients/me/purchases")
    suspend fun getPurchases(
        @Header("SiteId") siteId: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): List<Purchase>

    /** The gender options a site offers in its client profile (includeInactive, includeSystem). */
    @GET("rest/sites/{siteId}/gender-options")
    suspend fun getGenderOptions(@Path("siteId") siteId: Int, @QueryMap query: Map<String, @JvmSuppressWildcards Any>): List<GenderOption>
}
