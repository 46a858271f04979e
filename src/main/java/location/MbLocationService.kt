package location

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.google.gson.Gson
import datasource.GsonRequest
import java.io.File
import java.util.Base64

/**
 * A site's services for the signed-in member over Volley (its network signs the requests).
 */
class MbLocationService(
    private val queue: RequestQueue,
    private val baseUrl: String,
    private val gson: Gson,
) {

    /**
     * Accepts the site's liability waiver for a client with the signature image in the file, sent
     * as base64 text.
     */
    fun acceptWaiver(
        waiverBase64: File,
        siteId: String,
        clientId: String,
        responseListener: Response.Listener<Unit>,
        errorListener: Response.ErrorListener,
    ) {
        // The whole file is read into memory and encoded on the calling thread before the request
        // is queued.
        val body = mapOf("signature" to Base64.getEncoder().encodeToString(waiverBase64.readBytes()))
        // The Unit response type ignores the answer's body. On success the listener gets Unit.
        queue.add(
            GsonRequest(
                Request.Method.POST, "${baseUrl}rest/sites/$siteId/clients/$clientId/waiver",
                body, Unit::class.java, gson, emptyMap(), responseListener, errorListener,
            )
        )
    }
}
