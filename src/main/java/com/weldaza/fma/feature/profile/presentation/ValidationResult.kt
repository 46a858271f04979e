package com.weldaza.fma.feature.profile.presentation

/** The outcome of checking one profile field. */
sealed class ValidationResult {
    object Valid : ValidationResult()

    /**
     * Carries why the value was refused; Valid carries nothing.
     */
    data class Invalid(val error: ProfileEditorValidator.Error) : ValidationResult()
}
