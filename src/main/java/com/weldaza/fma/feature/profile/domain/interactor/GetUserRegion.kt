/*
 * Works out the user's country and, where it applies, their state or province. The profile comes
 * from the query or, if the query has none, from the currently selected subscriber profile. The
 * country is matched by the profile's code or by the locale. A state is looked up only when the
 * profile has a non-blank state and state is a required field; otherwise state is null.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.UserRegion
import app.entity.UseCase
import localization.parseLocale
import mapper.CountryMapper
import app.mapper.findByCode
import query.RegionQuery
import query.CountryQuery
import query.ProvincesQuery
import app.data.repository.CountryRepository
import result.ClientResult

class GetUserRegion(
    private val worldRegionsRepository: CountryRepository,
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields
) : UseCase<RegionQuery, UserRegion> {

    override suspend operator fun invoke(param: RegionQuery?): UserRegion {
        // A null query fails here, before any repository call.
        param ?: throw IllegalArgumentException("Missing GetUserRegionParam")
        val locale = parseLocale(param.localeCode)
        // Any result other than ClientFound leaves the profile null, so the country comes from the
        // locale.
        val subscriberProfile = param.subscriberClientProfile ?: (getSelectedSubscriberClientProfile() as? ClientResult.ClientFound)?.profile?.subscriberClientProfile
        val countries = worldRegionsRepository.getCountriesSuspend(CountryQuery())
        // Falls back to the locale's country when the profile has no known country
        val country = CountryMapper.findByCode(countries, subscriberProfile?.countryCode) ?: CountryMapper.findByLocale(countries, locale)

        // A null or blank state returns here without fetching the required fields or the
        // provinces.
        val state = subscriberProfile?.state.takeIf { !it.isNullOrBlank() } ?: return UserRegion(country = country, state = null)
        val requiredFields = getRequiredSubscriberProfileFields()
        if (!requiredFields.state) return UserRegion(country = country, state = null)

        val provinces = worldRegionsRepository.getProvincesSuspend(ProvincesQuery(country))
        // A null province list or an unknown code leaves the state null.
        val selectedState = provinces?.let { it.findByCode(state) }
        return UserRegion(country = country, state = selectedState)
    }
}
