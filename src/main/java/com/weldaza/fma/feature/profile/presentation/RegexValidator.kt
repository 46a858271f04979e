/*
 * Checks a string profile field against a regex, but only when the predicate marks it required in
 * the required fields loaded on every call. Otherwise any value passes, even a blank or malformed
 * one.
 */
package com.weldaza.fma.feature.profile.presentation

import app.entity.RequiredFields
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

class RegexValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val regex: Regex,
    private val isRequired: (RequiredFields) -> Boolean
) : ProfileFieldValidator<String> {

    override suspend fun validate(
        field: FieldEditor<String>,
        mode: ProfileFieldValidator.ValidationMode
    ): ValidationResult = when (isRequired(getRequiredSubscriberProfileFields.loadRequiredFields())) {
        true -> when (field.value.isNullOrBlank()) {
            true -> ValidationResult.Invalid(ProfileEditorValidator.Blank)
            // Regex.matches needs the whole value to match, so with [0-9]+ the value 12a fails as
            // RegexMismatch. orEmpty only satisfies nullability, because a blank value was already
            // ruled out above.
            false -> when (regex.matches(field.value.orEmpty())) {
                true -> ValidationResult.Valid
                false -> ValidationResult.Invalid(RegexMismatch)
            }
        }
        false -> ValidationResult.Valid
    }

    /**
     * This error is distinct from Blank, so callers can tell an empty value from a malformed one.
     */
    object RegexMismatch : ProfileEditorValidator.Error
}
