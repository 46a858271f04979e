package com.weldaza.fma.core.domain

/**
 * Columns a location list can be sorted by.
 */
enum class WapLocationSortOrderEntity {
    NAME,
    STATE,
    COUNTRY,
}
