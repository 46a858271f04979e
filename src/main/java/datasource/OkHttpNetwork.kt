/*
 * Runs each Volley request synchronously through OkHttp. It maps Volley's method code to a name
 * and copies the URL, headers and body. It then wraps the status, body bytes, elapsed time and
 * headers in a NetworkResponse. Transport failures and error statuses are thrown as Volley errors
 * for Volley to report.
 */
package datasource

import com.android.volley.ClientError
import com.android.volley.Header
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.ServerError
import java.io.IOException
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Volley's network over the app's OkHttp client, so Volley requests are signed in the same way as
 * the Retrofit ones. An error status fails the request with the answer attached, which is what
 * the error listeners read.
 */
class OkHttpNetwork(private val client: OkHttpClient) : Network {

    override fun performRequest(request: Request<*>): NetworkResponse {
        // A method code missing from METHODS, such as HEAD, throws NoSuchElementException.
        val method = METHODS.getValue(request.method)
        // OkHttp rejects POST and PUT without a body, so an empty one is sent; other methods keep
        // null.
        val body = (request.body ?: ByteArray(0).takeIf { method == "POST" || method == "PUT" })
            ?.toRequestBody(request.bodyContentType.toMediaTypeOrNull())
        val call = okhttp3.Request.Builder().url(request.url).headers(request.headers.toHeaders()).method(method, body).build()
        val started = System.currentTimeMillis()
        val answer = try {
            // use closes the response once its bytes are read.
            client.newCall(call).execute().use { response ->
                NetworkResponse(
                    response.code, response.body?.bytes() ?: ByteArray(0), false, System.currentTimeMillis() - started,
                    response.headers.map { Header(it.first, it.second) },
                )
            }
        } catch (e: IOException) {
            // Every I/O failure, timeouts included, is reported as no connection.
            throw NoConnectionError(e)
        }
        when {
            // For example, 503 throws ServerError and 404 throws ClientError; statuses below 400
            // return normally.
            answer.statusCode >= 500 -> throw ServerError(answer)
            answer.statusCode >= 400 -> throw ClientError(answer)
        }
        return answer
    }

    private companion object {
        val METHODS = mapOf(
            Request.Method.GET to "GET", Request.Method.POST to "POST", Request.Method.PUT to "PUT",
            Request.Method.DELETE to "DELETE", Request.Method.PATCH to "PATCH",
        )
    }
}
