/*
 * Reads provinces and countries for a query, either as a Flow or once through a suspend call.
 */
package app.data.repository

import query.CountryQuery
import query.RegionQuery
import app.entity.Country
import app.entity.Province2
import kotlinx.coroutines.flow.Flow

interface CountryRepository {
    fun observeProvinces(param: RegionQuery, source: SiteSettingsSource): Flow<List<Province2>>
    /**
     * Only this country Flow may emit null; getCountriesSuspend returns a non-null list.
     */
    fun observeCountries(param: CountryQuery, source: SiteSettingsSource): Flow<List<Country>?>
    suspend fun getProvincesSuspend(param: RegionQuery, source: SiteSettingsSource? = null): List<Province2>
    suspend fun getCountriesSuspend(param: CountryQuery, source: SiteSettingsSource? = null): List<Country>
}
