package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import app.entity.ReferralOption

class ReferralTypeValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val getReferralTypes: GetReferralTypes,
) : ProfileFieldValidator<ReferralOption?> {

    object MissingReferralType : ProfileEditorValidator.Error

    object InvalidReferralType : ProfileEditorValidator.Error

    private fun FieldEditor<ReferralOption?>.isEmpty(): Boolean = !hasValue()

    /**
     * A null option or one whose code is null or blank counts as empty.
     */
    private fun FieldEditor<ReferralOption?>.hasValue(): Boolean = value?.code.isNullOrBlank().not()

    private suspend fun isRequired(): Boolean = getRequiredSubscriberProfileFields().referredBy

    /**
     * Lenient mode never checks the value against the current options, so a stale selection passes
     * here.
     */
    private suspend fun validateLenient(field: FieldEditor<ReferralOption?>): ValidationResult =
        when {
            field.hasValue() -> ValidationResult.Valid
            // If the field is not set, validate according to the required setting.
            isRequired() -> ValidationResult.Invalid(MissingReferralType)
            else -> ValidationResult.Valid
        }

    private suspend fun validateStrict(field: FieldEditor<ReferralOption?>): ValidationResult {
        // Not required means valid even if the chosen option is no longer offered.
        if (isRequired().not()) return ValidationResult.Valid
        val referralOptions = getReferralTypes()
        return when {
            // If the available options are empty, treat the field as valid.
            referralOptions.isEmpty() -> ValidationResult.Valid

            // If the current selection is present in options, it's valid.
            referralOptions.contains(field.value) -> ValidationResult.Valid

            // ↓↓↓ If we're here, the state is invalid. Determine the reason. ↓↓↓

            // If the field is empty and there are options to select from, report missing
            field.isEmpty() -> ValidationResult.Invalid(MissingReferralType)
            // If it has a value but the value is not among current options, report invalid selection
            else -> ValidationResult.Invalid(InvalidReferralType)
        }
    }

    override suspend fun validate(
        field: FieldEditor<ReferralOption?>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult =
        when (mode) {
            ProfileFieldValidator.ValidationMode.STRICT -> validateStrict(field)
            ProfileFieldValidator.ValidationMode.LENIENT -> validateLenient(field)
        }
}
