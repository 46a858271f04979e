package app.entity

/**
 * Where the user stands with a class: booked, waitlisted, able to book or join the waitlist
 * (BookableState / WaitlistableState), waiting on a payment status, or unable to book.
 */
sealed class BookingStatus {
    /** States in which the user can book the class. */
    sealed class BookableState : BookingStatus()

    /** States in which the user can join the class's waitlist. */
    sealed class WaitlistableState : BookingStatus()

    /**
     * In neither group, so a cancelled class counts as neither bookable nor waitlistable.
     */
    object Cancelled : BookingStatus()

    data class WaitlistedState(val waitlistId: Long, val waitlistPosition: Int) : BookingStatus()

    /** late is true when the user is already signed in to the class. */
    data class BookedState(val visitId: Long, val late: Boolean) : BookingStatus()

    /**
     * Only these four are WaitlistableState; WaitlistAwaitingPayment stays outside that group
     * until the payment status is known.
     */
    object PayToWaitlist : WaitlistableState()
    object WaitlistingState : WaitlistableState()
    object CrossRegionalWaitlistable : WaitlistableState()
    object WaitlistRequiresPayment : WaitlistableState()

    /** Waitlistable once the class's payment status is known. */
    object WaitlistAwaitingPayment : BookingStatus()

    /**
     * Only these four are BookableState. Book and BookRequiresPayment carry finalDetail, not
     * spotsRemaining. BookAwaitingPayment stays outside the group.
     */
    data class PaidBookable(val spotsRemaining: Int) : BookableState()
    data class Bookable(val spotsRemaining: Int) : BookableState()
    data class Book(val finalDetail: Int) : BookableState()
    data class BookRequiresPayment(val finalDetail: Int) : BookableState()

    /** Bookable once the class's payment status is known; value is carried into the result. */
    data class BookAwaitingPayment(val value: Int) : BookingStatus()

    /**
     * None of these is BookableState or WaitlistableState, so an `is` check on those groups
     * excludes them even though each carries spotsRemaining.
     */
    data class Full(val spotsRemaining: Int) : BookingStatus()
    data class BookedAtThisTime(val spotsRemaining: Int) : BookingStatus()
    data class OverlappingWaitlist(val spotsRemaining: Int) : BookingStatus()
    data class OutsideWindow(val spotsRemaining: Int) : BookingStatus()
    data class PrereqUnmet(val spotsRemaining: Int) : BookingStatus()
    data class CrossRegional(val spotsRemaining: Int) : BookingStatus()
    data class Unavailable(val spotsRemaining: Int) : BookingStatus()
}
