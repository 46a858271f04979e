/*
 * Converts a generic ViewState into a visit card's cancellability: initial maps to early
 * cancellable, loading to late cancellable, content to not cancellable, and any other state to
 * unknown.
 */
@file:JvmName("VisitCancellationMapper")

package presentation.mapper

import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import app.entity.ViewState

/**
 * Maps ViewState to VisitCancellationState for the VisitCard component.
 */
fun ViewState.toVisitCancellationState(): VisitCancellationState {
    return when (this) {
        is ViewState.ViewInitial -> VisitCancellationState.EARLY_CANCELLABLE
        is ViewState.ViewLoading -> VisitCancellationState.LATE_CANCELLABLE
        is ViewState.ViewContent -> VisitCancellationState.NOT_CANCELLABLE
        else -> VisitCancellationState.UNKNOWN
    }
}
