package com.weldaza.fma.feature.profile.presentation

/**
 * The checks of the profile editor's fields: the kinds of error a field check finds.
 */
interface ProfileEditorValidator {
    /** Why a field's value was refused. */
    interface Error

    /** A required field is empty. */
    object Blank : Error
}
