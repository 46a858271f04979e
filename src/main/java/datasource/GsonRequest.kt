/*
 * Bridges Volley and Gson. A body object is sent as UTF-8 JSON, and the answer's bytes are parsed
 * into T. A parse failure becomes a ParseError for the error listener.
 */
package datasource

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * A Volley request with a JSON body (when given) whose answer is read with Gson as [type]; a
 * [Unit] type ignores the answer's body.
 */
class GsonRequest<T>(
    method: Int,
    url: String,
    private val body: Any?,
    private val type: Type,
    private val gson: Gson,
    private val headers: Map<String, String>,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener,
) : Request<T>(method, url, errorListener) {

    override fun getHeaders(): Map<String, String> = headers

    override fun getBodyContentType(): String = "application/json; charset=utf-8"

    /**
     * A null body sends no bytes.
     */
    override fun getBody(): ByteArray? = body?.let { gson.toJson(it).toByteArray(Charsets.UTF_8) }

    @Suppress("UNCHECKED_CAST")
    override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
        // A Unit type skips parsing, so an empty or non-JSON answer still succeeds.
        val value = if (type == Unit::class.java) Unit else gson.fromJson<T>(String(response.data, Charsets.UTF_8), type)
        Response.success(value as T, HttpHeaderParser.parseCacheHeaders(response))
    } catch (e: RuntimeException) {
        // Gson reports malformed JSON with RuntimeExceptions such as JsonSyntaxException.
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: T) = listener.onResponse(response)
}
