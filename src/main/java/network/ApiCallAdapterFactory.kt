package network

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * The services' call adapters. Every service method is a suspend function or returns a plain
 * `Call`, which Retrofit's own adapter serves, so this factory claims no return type and HTTP
 * errors reach the callers as `retrofit2.HttpException` (read by `ApiErrorConverter`).
 */
object ApiCallAdapterFactory {

    fun create(): CallAdapter.Factory = object : CallAdapter.Factory() {
        // Returning null lets Retrofit fall through to its built-in adapters for every return
        // type.
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
    }
}
