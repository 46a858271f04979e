/*
 * Builds the network stack: an Endpoint whose base URL comes from a system property, sign-in
 * through AuthSession installed as an OkHttp interceptor, and one Retrofit over that client. Every
 * API interface is created from that Retrofit through service(). A Volley RequestQueue with its
 * own network and executor serves ClientRemoteDataSource and MbLocationService, which also take
 * the base URL as a string.
 */
package com.weldaza.fma

import app.client.ApiUserCredentialsProvider
import app.client.ClientRepository
import app.client.ClientsService
import app.client.PassesRemoteService
import app.client.RemoteClientRepository
import app.client.ReviewsService
import app.client.StaffApi
import app.booking.api.BookingApi
import app.di.module
import com.android.volley.ExecutorDelivery
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import com.google.gson.Gson
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import com.mindbodyonline.android.auth.okhttp.AuthSession
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.CredentialsProvider
import com.mindbodyonline.connect.utils.Endpoint
import com.weldaza.fma.core.data.remote.service.AppointmentsService
import com.weldaza.fma.core.data.remote.service.CountriesService
import com.weldaza.fma.core.data.remote.service.LocationsService
import com.weldaza.fma.core.data.remote.service.PosGatewayService
import com.weldaza.fma.core.data.remote.service.SiteSettingsService
import com.weldaza.fma.core.data.remote.service.SubscriberGatewayService
import com.weldaza.fma.core.data.remote.service.SubscriberTabService
import com.weldaza.fma.core.data.remote.service.VisitsService
import com.weldaza.fma.core.functional.ApiCallWrapper
import connect.ConnectUserService
import datasource.ClientRemoteDataSource
import datasource.OkHttpNetwork
import java.util.concurrent.Executors
import location.MbLocationService
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import parsing.ApiConverterFactory
import retrofit2.Retrofit
import unnamed.createRetrofit

/** The system property holding the backend's base URL (ending in "/"). */
const val BACKEND_URL_PROPERTY = "fma.backend.url"

/** The scope the members' sign-in tokens are issued for. */
const val MEMBER_AUTH_SCOPE = "members"

/**
 * The remote layer: the backend endpoint, sign-in, the OkHttp client, Retrofit and each service,
 * and the Volley queue with its sources.
 */
val remoteModule = module {
    single {
        // checkNotNull throws IllegalStateException with the "is not set" message whenever this
        // lambda runs while the property is absent.
        Endpoint({ checkNotNull(System.getProperty(BACKEND_URL_PROPERTY)) { "$BACKEND_URL_PROPERTY is not set" } }, MEMBER_AUTH_SCOPE)
    }
    single<CredentialsProvider> { ApiUserCredentialsProvider(get()) }
    single<Gson> { ApiConverterFactory.gson }
    single { AuthSession(get(), get(), get()) }
    // addInterceptor makes AuthSession see every request this client sends.
    single { OkHttpClient.Builder().addInterceptor(get<AuthSession>()).build() }
    // toHttpUrl throws IllegalArgumentException when the base URL is not a well-formed http or
    // https URL.
    single { createRetrofit(get(), get<Endpoint>().baseUrl.toHttpUrl()) }
    service<StaffApi>()
    service<BookingApi>()
    service<SiteSettingsService>()
    // This is the remote-service SubscriberGatewayService. profileUseCaseModule binds a different
    // class with the same simple name, so the two bindings do not collide.
    service<SubscriberGatewayService>()
    service<SubscriberTabService>()
    service<PosGatewayService>()
    service<LocationsService>()
    service<VisitsService>()
    service<CountriesService>()
    service<AppointmentsService>()
    service<ClientsService>()
    service<PassesRemoteService>()
    service<ReviewsService>()
    service<ConnectUserService>()
    service<LegacyGatewayApi>()
    factory { ApiCallWrapper(get()) }
    single {
        // NoCache keeps no responses and two dispatcher threads run the requests. Responses are
        // delivered on one background thread rather than the main thread. start() runs as soon as
        // the single is first created.
        RequestQueue(NoCache(), OkHttpNetwork(get()), 2, ExecutorDelivery(Executors.newSingleThreadExecutor()))
            .apply { start() }
    }
    single { ClientRemoteDataSource(get(), get<Endpoint>().baseUrl, get()) }
    single { MbLocationService(get(), get<Endpoint>().baseUrl, get()) }
    single<ClientRepository> { RemoteClientRepository(get()) }
}

/**
 * reified T lets the class literal be taken at each call site, giving one single per service
 * interface.
 */
private inline fun <reified T : Any> Module.service() = single { get<Retrofit>().create(T::class.java) }
