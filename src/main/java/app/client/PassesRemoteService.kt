package app.client

import api.request.UserUpdateRequest
import com.weldaza.fma.core.data.remote.model.PassesResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The member's passes.
 */
interface PassesRemoteService {
    /**
     * Each entry of the query map is sent as a query parameter; userId fills the path.
     */
    @GET("rest/user/{userId}/passes")
    suspend fun fetchPasses(@Path("userId") userId: String, @QueryMap query: Map<String, @JvmSuppressWildcards Any>): PassesResponse

    /** The passes the request selects (active state, sites, sessions left). */
    suspend fun fetchPasses(request: UserUpdateRequest): PassesResponse = fetchPasses(request.userId, request.toQueryMap())
}
