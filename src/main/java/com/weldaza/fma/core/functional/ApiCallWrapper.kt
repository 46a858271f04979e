package com.weldaza.fma.core.functional

import apierror.ApiErrorConverter
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs one service call: an HTTP error thrown by the call comes out as the app's API error
 * (through [ApiErrorConverter]); the response is handed back for `mapBody`.
 */
class ApiCallWrapper(private val gson: Gson) {

    /**
     * Only HttpException is converted. Other failures, such as network errors, propagate
     * unchanged.
     */
    suspend fun <T> execute(block: suspend () -> Response<T>): Response<T> = try {
        block()
    } catch (e: HttpException) {
        throw ApiErrorConverter.convert(e, gson)
    }
}
