package apierror

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.weldaza.fma.core.data.remote.exception.ApiError
import okhttp3.ResponseBody

/**
 * Reads the backend's error body (`{"errorCode": ..., "message": ...}`) into an [ApiError]; a body
 * that is not of that form keeps the status line's message.
 */
object ApiErrorConverter {

    fun convert(e: retrofit2.HttpException, gson: Gson): ApiError =
        convert(e.code(), e.response()?.errorBody()?.string(), e.message(), gson)

    /**
     * No status message is passed, so a body without "message" gives a null message.
     */
    fun convert(code: Int, errorBody: ResponseBody?, gson: Gson): ApiError =
        convert(code, errorBody?.string(), null, gson)

    fun convert(code: Int, body: String?, fallbackMessage: String?, gson: Gson): ApiError {
        // A null body, one that is not JSON or one that does not parse as an object leaves json
        // null, so errorCode is null and message is the fallback.
        val json = runCatching { gson.fromJson(body, JsonObject::class.java) }.getOrNull()
        return ApiError(
            code = code,
            errorCode = json?.get("errorCode")?.takeUnless { it.isJsonNull }?.asString,
            message = json?.get("message")?.takeUnless { it.isJsonNull }?.asString ?: fallbackMessage,
        )
    }
}
