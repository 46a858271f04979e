package com.weldaza.fma.core.domain

/**
 * Whether and how the user can pay for a class they are booking or waitlisting.
 */
enum class ClassPaymentStatusType {
    /**
     * UNKNOWN stands for a status that is none of the four above.
     */
    HAS_PAYMENT_METHOD,
    FREE,
    UNPAID,
    REQUIRES_PAYMENT,
    UNKNOWN,
}
