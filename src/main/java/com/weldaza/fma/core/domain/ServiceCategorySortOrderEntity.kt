package com.weldaza.fma.core.domain

/**
 * Columns a service category list can be sorted by.
 */
enum class ServiceCategorySortOrderEntity {
    /**
     * Name is the only column a category list can be sorted by.
     */
    NAME,
}
