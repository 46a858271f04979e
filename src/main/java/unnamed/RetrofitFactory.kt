/*
 * Builds a Retrofit instance on the given OkHttp client and base URL, using the app's own call
 * adapter and converter factories.
 */
package unnamed

import network.ApiCallAdapterFactory
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import parsing.ApiConverterFactory
import retrofit2.Retrofit

fun createRetrofit(okHttpClient: OkHttpClient, baseUrl: HttpUrl): Retrofit {
    val builder = Retrofit.Builder()
        .addCallAdapterFactory(ApiCallAdapterFactory.create())
        .addConverterFactory(ApiConverterFactory.create())
        .client(okHttpClient)
        .baseUrl(baseUrl)

    return builder.build()
}
