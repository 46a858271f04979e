package com.weldaza.fma.feature.profile.presentation

/**
 * One field of the profile editor and the value it holds.
 */
interface FieldEditor<out T> {
    val value: T

    /** A field holding [value]. */
    data class Field<out T>(override val value: T) : FieldEditor<T>
}
