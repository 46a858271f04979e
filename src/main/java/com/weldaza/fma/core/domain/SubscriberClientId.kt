package com.weldaza.fma.core.domain

/**
 * The id of a person's client record at one studio site.
 */
data class SubscriberClientId(val value: String) {
    companion object {
        /**
         * Wraps the text exactly as given; no value is refused.
         */
        fun of(value: String): SubscriberClientId = SubscriberClientId(value)
    }
}
