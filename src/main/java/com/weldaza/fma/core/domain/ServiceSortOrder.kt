package com.weldaza.fma.core.domain

/**
 * Order in which a location lists its services.
 */
enum class ServiceSortOrder {
    /**
     * Only price can be sorted in both directions; names are sorted alphabetically.
     */
    ALPHABETICALLY,
    PRICE_ASCENDING,
    PRICE_DESCENDING,
}
