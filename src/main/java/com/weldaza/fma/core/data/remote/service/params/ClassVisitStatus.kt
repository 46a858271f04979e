package com.weldaza.fma.core.data.remote.service.params

/**
 * Status filter of the class visits query; value is the text the service takes.
 */
enum class ClassVisitStatus(val value: String) {
    /**
     * The value, not the constant's name, is what goes into the query.
     */
    BOOKED("Booked"),
    SIGNED_IN("SignedIn"),
    CANCELLED("Cancelled"),
}
