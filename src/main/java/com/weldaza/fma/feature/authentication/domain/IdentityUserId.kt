package com.weldaza.fma.feature.authentication.domain

/**
 * The id of a signed-in person at the identity service; empty when there is none.
 */
data class IdentityUserId(val value: String) {
    companion object {
        private val EMPTY = IdentityUserId("")

        fun of(value: String): IdentityUserId = IdentityUserId(value)
        /**
         * Always returns the same shared instance. Data-class equality makes any id with the same
         * value equal to it.
         */
        fun empty(): IdentityUserId = EMPTY
    }
}
