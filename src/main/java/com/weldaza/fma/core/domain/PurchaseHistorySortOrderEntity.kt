package com.weldaza.fma.core.domain

/**
 * Columns the purchase history can be sorted by.
 */
enum class PurchaseHistorySortOrderEntity {
    /**
     * Sale date is the only column offered for sorting purchase history.
     */
    SALE_DATE,
}
