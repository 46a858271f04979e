// Replacement of the maker's SDK domain model ProgramType (com.mindbodyonline.domain), which no
// registry serves; written from its callers.
package com.mindbodyonline.domain

/**
 * The kind of service a program offers.
 */
enum class ProgramType {
    APPOINTMENT,
    CLASS,
    ENROLLMENT,
    OTHER;

    companion object {
        /** Reads the service's type name ("Class", "enrollment", ...); anything else is OTHER. */
        fun fromString(value: String?): ProgramType =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: OTHER
    }
}
