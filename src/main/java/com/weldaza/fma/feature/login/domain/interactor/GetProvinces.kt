package com.weldaza.fma.feature.login.domain.interactor

import app.data.repository.CountryRepository
import app.entity.Province2
import app.entity.UseCase
import query.CountryQuery
import query.RegionQuery

/**
 * The provinces (states) of the query's country, from the cache, else the backend; none without a
 * country.
 */
class GetProvinces(private val repository: CountryRepository) : UseCase<CountryQuery, List<Province2>?> {
    /**
     * A null param still queries, with a null country in the RegionQuery.
     */
    override suspend fun invoke(param: CountryQuery?): List<Province2>? =
        repository.getProvincesSuspend(RegionQuery(country = param?.country))
}
