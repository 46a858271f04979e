/*
 * Two independent reads: the country list, and one country's provinces keyed by its code.
 */
package com.weldaza.fma.core.data.remote.service

import app.entity.Country
import com.weldaza.fma.core.data.remote.model.Province
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Countries and their provinces for the profile's address.
 */
interface CountriesService {
    @GET("rest/countries")
    suspend fun getCountries(): List<Country>

    /**
     * The country code is put into the path as given.
     */
    @GET("rest/countries/{countryCode}/provinces")
    suspend fun getProvinces(@Path("countryCode") countryCode: String): List<Province>
}
