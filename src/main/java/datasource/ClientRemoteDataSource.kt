/*
 * Sends three GET calls for a site's client settings, each through the shared get helper. The
 * helper queues a GsonRequest that parses the answer into the listener's type. Nothing is
 * returned: results and failures arrive only through the listeners.
 */
package datasource

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.google.gson.Gson
import com.mindbodyonline.domain.LiabilityRelease
import com.weldaza.fma.model.GetClientReferralTypesResponse
import com.weldaza.fma.model.GetRequiredClientFieldsResponse

/**
 * A site's client settings over Volley: its liability release, the profile fields it requires and
 * its referral types. Each call answers through exactly one of its two listeners, once.
 */
class ClientRemoteDataSource(
    private val queue: RequestQueue,
    private val baseUrl: String,
    private val gson: Gson,
) {

    fun getLiabilityRelease(siteId: Int, listener: Response.Listener<LiabilityRelease>, errorListener: Response.ErrorListener) {
        get("rest/sites/$siteId/liability-release", LiabilityRelease::class.java, listener, errorListener)
    }

    fun getRequiredClientFields(
        siteId: Int,
        listener: Response.Listener<GetRequiredClientFieldsResponse>,
        errorListener: Response.ErrorListener,
    ) {
        get("rest/sites/$siteId/required-fields", GetRequiredClientFieldsResponse::class.java, listener, errorListener)
    }

    fun getClientReferralTypes(
        siteId: Int,
        listener: Response.Listener<GetClientReferralTypesResponse>,
        errorListener: Response.ErrorListener,
    ) {
        get("rest/sites/$siteId/referral-types", GetClientReferralTypesResponse::class.java, listener, errorListener)
    }

    /**
     * The path is appended to baseUrl as it stands, so baseUrl must end with a slash for paths
     * such as "rest/sites/5/required-fields" to join correctly.
     */
    private fun <T> get(path: String, type: Class<T>, listener: Response.Listener<T>, errorListener: Response.ErrorListener) {
        // No body and no headers are added here.
        queue.add(GsonRequest(Request.Method.GET, baseUrl + path, null, type, gson, emptyMap(), listener, errorListener))
    }
}
