package mapping

import apierror.ApiErrorConverter
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.ApiError
import okhttp3.ResponseBody
import parsing.ApiConverterFactory
import retrofit2.Response

/**
 * A Volley failure as the app's error: an answered request gives an [ApiError] read from its body,
 * a request that got no answer keeps its Volley error.
 */
fun VolleyError.toApiError(): Throwable {
    // No network response means the request got no answer, so the Volley error itself is returned.
    val response = networkResponse ?: return this
    // The body is read as UTF-8 text. A response without data passes null, leaving the status code
    // and Volley message.
    return ApiErrorConverter.convert(response.statusCode, response.data?.toString(Charsets.UTF_8), message, ApiConverterFactory.gson)
}

/**
 * The API error of a failed Retrofit response, from its status code and error body.
 */
fun createApiError(code: Int, errorBody: ResponseBody?): ApiError =
    ApiErrorConverter.convert(code, errorBody, ApiConverterFactory.gson)

/**
 * The body of a successful response (null when it has none); an error status throws its
 * [ApiError], an [HttpException].
 */
fun <T> Response<T>.unwrap(): T? {
    // Checked before body(), because a failed response carries its content only in errorBody().
    if (!isSuccessful) throw createApiError(code(), errorBody())
    return body()
}
