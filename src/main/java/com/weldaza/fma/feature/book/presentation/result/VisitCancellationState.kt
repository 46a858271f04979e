package com.weldaza.fma.feature.book.presentation.result

/** Whether a visit may be cancelled now, and with a late-cancel charge or not. */
enum class VisitCancellationState {
    EARLY_CANCELLABLE,
    LATE_CANCELLABLE,
    NOT_CANCELLABLE,
    /**
     * The state could not be told; a visit that is not booked has null instead.
     */
    UNKNOWN,
}
