/*
 * Validates a country and province pair against the provinces the repository returns for that
 * country. When the required-fields flag state is set, a country must be given, and the province
 * must be absent for a country without provinces or be one of that country's provinces. When the
 * flag is off, only an empty province passes. The flags and province list are fetched anew on each
 * call, and the mode is ignored.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import app.entity.Country
import app.entity.Province2
import query.RegionQuery
import app.data.repository.CountryRepository

class ProvinceValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val worldRegionsRepository: CountryRepository
) : ProfileFieldValidator<Pair<Country?, Province2?>> {

    sealed class ProvinceError : ProfileEditorValidator.Error {
        object MissingProvince : ProvinceError()
        object InvalidProvince : ProvinceError()
        object MissingRegion : ProvinceError()
        object ProvinceNotSupported : ProvinceError()
        object UnexpectedRegion : ProvinceError()
    }

    override suspend fun validate(
        field: FieldEditor<Pair<Country?, Province2?>>,
        mode: ProfileFieldValidator.ValidationMode
    ): ValidationResult {
        val (country, province) = field.value
        val requiredFields = getRequiredSubscriberProfileFields()
        return if (requiredFields.state) {
            if (country == null) return ValidationResult.Invalid(ProvinceError.MissingRegion)
            val provinces = worldRegionsRepository.getProvincesSuspend(RegionQuery(country))
            when {
                // Example: a country whose list is null or empty passes with no province, but
                // fails with ProvinceNotSupported once any province is set.
                provinces.isNullOrEmpty() -> if (province == null) {
                    ValidationResult.Valid
                } else {
                    ValidationResult.Invalid(
                        ProvinceError.ProvinceNotSupported
                    )
                }

                province == null -> ValidationResult.Invalid(ProvinceError.MissingProvince)
                // Membership relies on Province2 equality with the fetched entries.
                provinces.contains(province) -> ValidationResult.Valid
                else -> ValidationResult.Invalid(ProvinceError.InvalidProvince)
            }
        } else if (field.value.second == null) ValidationResult.Valid else ValidationResult.Invalid(ProvinceError.UnexpectedRegion)
    }
}
