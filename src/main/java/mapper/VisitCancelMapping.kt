package mapper

import com.mindbodyonline.domain.apiModels.VisitCancelModel
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState

/** Null for no model or no status; a status the app does not know is UNKNOWN. */
fun VisitCancelModel?.toVisitCancellationState(): VisitCancellationState? =
    when (this?.cancellabilityStatus ?: return null) {
        "EarlyCancellable" -> VisitCancellationState.EARLY_CANCELLABLE
        "LateCancellable" -> VisitCancellationState.LATE_CANCELLABLE
        "NotCancellable" -> VisitCancellationState.NOT_CANCELLABLE
        else -> VisitCancellationState.UNKNOWN
    }
