package messages

import app.entity.BookingStatus
import app.entity.ClassEntity
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.yogagalleryllc.R

/**
 * The text of a class's primary action.
 */
object BookingMessages {
    /**
     * Book, join or leave the waitlist, cancel (late when [messageValue], the booking's
     * cancellation state, says so), or book on the partner page for a Fitmetrix location that has
     * one ([hasCallback]); [R.string.empty_message] when the member can do nothing with the class.
     */
    fun getMessageId(entity: ClassEntity, messageValue: VisitCancellationState?, isFitmetrix: Boolean, hasCallback: Boolean): Int = when {
        // An ended class gets no action, even when booked or at a Fitmetrix location. This check
        // must stay first.
        entity.hasEnded() -> R.string.empty_message
        // Fitmetrix locations book outside the app, so the booking state is never consulted for
        // them.
        isFitmetrix -> if (hasCallback) R.string.book_on_partner_page else R.string.empty_message
        else -> when (entity.bookabilityState) {
            is BookingStatus.BookedState -> when (messageValue) {
                // A late cancellation gets its own text, and a visit that can't be cancelled
                // offers nothing. A null state falls to the ordinary cancel.
                VisitCancellationState.LATE_CANCELLABLE -> R.string.late_cancel
                VisitCancellationState.NOT_CANCELLABLE -> R.string.empty_message
                else -> R.string.cancel_booking
            }
            is BookingStatus.WaitlistedState -> R.string.leave_waitlist
            is BookingStatus.BookableState -> R.string.book_class
            is BookingStatus.WaitlistableState -> R.string.join_waitlist
            else -> R.string.empty_message
        }
    }
}
