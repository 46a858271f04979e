package mapper

import apierror.ApiErrorConverter
import parsing.ApiConverterFactory
import retrofit2.Response

/**
 * The body of a successful response, transformed; an error status or an empty body throws the
 * app's API error.
 */
fun <T, R> Response<T>.mapBody(transform: (T) -> R): R {
    val body = body()
    // A success with an empty body, such as a 204, also throws. Use this only where a body is
    // required.
    if (!isSuccessful || body == null) {
        throw ApiErrorConverter.convert(code(), errorBody(), ApiConverterFactory.gson)
    }
    return transform(body)
}
