/*
 * Serves countries and provinces through the shared policy helpers read and observe. Countries are
 * held in one in-memory list. Provinces are read from and saved to the province table, ordered by
 * name. Each fetch is told by the policy whether to store what it got. A query with no country
 * gives an empty list without touching the cache or the backend.
 */
package com.weldaza.fma.core.data

import app.data.repository.CountryRepository
import app.data.repository.SiteSettingsSource
import app.entity.Country
import app.entity.Province2
import app.mapping.toProvinceList
import com.weldaza.fma.core.data.cache.ProvinceDao
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity
import com.weldaza.fma.core.data.remote.service.CountriesService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import mapping.toProvinces
import query.CountryQuery
import query.RegionQuery

/**
 * Countries (kept in memory once fetched) and their provinces (kept in the province table), by the
 * data-source policy. A region query without a country has no provinces.
 */
class CountryRepositoryImpl(
    private val countriesService: CountriesService,
    private val provinceDao: ProvinceDao,
) : CountryRepository {

    /**
     * Volatile so that a list stored by a fetch on one thread is seen by reads on others; null
     * means nothing has been stored yet.
     */
    @Volatile
    private var countries: List<Country>? = null

    override fun observeProvinces(param: RegionQuery, source: SiteSettingsSource): Flow<List<Province2>> {
        val country = param.country ?: return flowOf(emptyList())
        // A country with no stored provinces maps to null, which the policy helpers treat as a
        // miss.
        return source.observe({ provinceDao.observeProvincesByCountry(CountryEntity(country.id), BY_NAME).map { it.toProvinces() } }) {
            fetchProvinces(country, it)
        }
    }

    override fun observeCountries(param: CountryQuery, source: SiteSettingsSource): Flow<List<Country>?> =
        flow { emit(getCountriesSuspend(param, source)) }

    override suspend fun getProvincesSuspend(param: RegionQuery, source: SiteSettingsSource?): List<Province2> {
        val country = param.country ?: return emptyList()
        return source.read({ provinceDao.getProvincesByCountry(CountryEntity(country.id), BY_NAME).toProvinces() }) {
            fetchProvinces(country, it)
        }
    }

    override suspend fun getCountriesSuspend(param: CountryQuery, source: SiteSettingsSource?): List<Country> =
        source.read({ countries }) { store -> countriesService.getCountries().also { if (store) countries = it } }

    private fun List<ProvinceEntity>.toProvinces() = takeIf { it.isNotEmpty() }?.toProvinceList()

    /**
     * The fetch passes the country's code to the backend and its id to the mapping, and only then
     * saves the provinces.
     */
    private suspend fun fetchProvinces(country: Country, store: Boolean) =
        countriesService.getProvinces(country.code).toProvinces(country.id)
            .also { if (store) provinceDao.saveProvinces(it) }

    private companion object {
        /**
         * Sorts by the name column, and true in each pair means ascending.
         */
        val BY_NAME = listOf("name" to true)
    }
}
