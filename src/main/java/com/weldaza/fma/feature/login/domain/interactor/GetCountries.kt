package com.weldaza.fma.feature.login.domain.interactor

import app.data.repository.CountryRepository
import app.entity.Country
import app.entity.UseCase
import query.CountryQuery

/**
 * The countries a client's address may be in (kept once fetched).
 */
class GetCountries(private val repository: CountryRepository) : UseCase<Unit, List<Country>> {
    /**
     * The query is built with no arguments, so every call asks for the same list.
     */
    override suspend fun invoke(param: Unit?): List<Country> = repository.getCountriesSuspend(CountryQuery())
}
