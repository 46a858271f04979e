package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.FieldEditor
import com.weldaza.fma.feature.profile.presentation.ValidationResult

/**
 * Checks one field of the profile editor: STRICT also against the site's current options,
 * LENIENT only for presence.
 */
interface ProfileFieldValidator<T> {
    enum class ValidationMode { STRICT, LENIENT }

    /**
     * Gives Valid, or Invalid carrying why the field's value was refused.
     */
    suspend fun validate(field: FieldEditor<T>, mode: ValidationMode): ValidationResult
}
