/*
 * Reports a string profile field as Blank when it is required and its value is null, empty or only
 * whitespace. The required fields are loaded on every call, and the predicate picks this field's
 * flag from them.
 */
package com.weldaza.fma.feature.profile.presentation

import app.entity.RequiredFields
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

class StringPresenceValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val isRequired: (RequiredFields) -> Boolean
) : ProfileFieldValidator<String> {

    override suspend fun validate(
        field: FieldEditor<String>,
        mode: ProfileFieldValidator.ValidationMode
    ): ValidationResult = when (isRequired(getRequiredSubscriberProfileFields.loadRequiredFields())) {
        // isNullOrBlank treats a value of only spaces the same as null, so a required field
        // holding three spaces fails.
        true -> when (field.value.isNullOrBlank()) {
            true -> ValidationResult.Invalid(ProfileEditorValidator.Blank)
            false -> ValidationResult.Valid
        }
        // When the field isn't required, any value is Valid, including null.
        false -> ValidationResult.Valid
    }
}
