package com.weldaza.fma.feature.profile.presentation

/**
 * One field of the profile editor, the value it holds and why its last check refused it, if it did.
 */
interface FieldEditor<out T> {
    val value: T

    /**
     * Defaults to null, so an editor that does not override it never reports an error.
     */
    val error: ProfileEditorValidator.Error?
        get() = null

    /** The refusal worded by [mapper]; null while the value is accepted. */
    fun errorMessage(mapper: (ProfileEditorValidator.Error) -> String): String? = error?.let(mapper)

    /** A field holding [value]. */
    data class Field<out T>(override val value: T, override val error: ProfileEditorValidator.Error? = null) : FieldEditor<T>
}
