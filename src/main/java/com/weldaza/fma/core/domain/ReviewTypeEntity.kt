package com.weldaza.fma.core.domain

/**
 * What a review is about. value is the review type id the review service uses.
 */
enum class ReviewTypeEntity(val value: Int) {
    /**
     * Ids must stay unique, because fromValue takes the first entry whose value matches.
     */
    CLASS(1),
    APPOINTMENT(2);

    companion object {
        /** An unknown id is taken as a class review. */
        fun fromValue(value: Int): ReviewTypeEntity = values().firstOrNull { it.value == value } ?: CLASS
    }
}
