/*
 * Rejects a string profile field whose value appears on a fixed disallow list, but only when the
 * predicate marks it required in the required fields loaded on every call. A field that isn't
 * required always passes, even if its value is listed.
 */
package com.weldaza.fma.feature.profile.presentation

import app.entity.RequiredFields
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

class StringDisallowListValidator(
    private val disallowedStrings: List<String>,
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val isRequired: (RequiredFields) -> Boolean
) : ProfileFieldValidator<String> {

    override suspend fun validate(
        field: FieldEditor<String>,
        mode: ProfileFieldValidator.ValidationMode
    ): ValidationResult = when (isRequired(getRequiredSubscriberProfileFields.loadRequiredFields())) {
        true -> when (field.value.isNullOrBlank()) {
            true -> ValidationResult.Invalid(ProfileEditorValidator.Blank)
            // contains uses exact, case-sensitive equality. With a list holding none, the value
            // none fails as DisallowedValue, while None or a space-padded none passes.
            false -> when (disallowedStrings.contains(field.value)) {
                true -> ValidationResult.Invalid(DisallowedValue)
                false -> ValidationResult.Valid
            }
        }
        false -> ValidationResult.Valid
    }

    /**
     * This error is distinct from Blank and marks a value that is present but forbidden.
     */
    object DisallowedValue : ProfileEditorValidator.Error
}
