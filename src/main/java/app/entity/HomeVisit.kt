/*
 * Models each home-screen card as its own subtype, so code can choose a card by matching on the
 * sealed type. Visit cards pair a visit with its optional review. Summary cards pair it with
 * picker or reservation state and a cancellability view state. Two objects stand for no upcoming
 * visit and an unknown one.
 */
package app.entity

/**
 * One card of the home screen: a past or next visit, upcoming classes, new videos or a welcome
 * message.
 */
sealed class HomeVisit {
    data class AppointmentVisitData(
        val id: Long,
        val review: VisitReviewEntity?,
        val visit: HomeAppointmentEntity,
    ) : HomeVisit()

    data class ClassVisitData(
        val id: Long,
        val review: VisitReviewEntity?,
        val visit: HomeClassEntity,
    ) : HomeVisit()

    data class AppointmentSummaryData(
        val id: Long,
        val pickerState: PickerState,
        val cancellabilityState: ViewState,
        val visit: HomeAppointmentEntity,
    ) : HomeVisit()

    /**
     * Same shape as AppointmentSummaryData, but a ReservationStatus takes the place of the
     * appointment's PickerState.
     */
    data class ClassSummaryData(
        val id: Long,
        val reservationStatus: ReservationStatus,
        val classCancellabilityState: ViewState,
        val visit: HomeClassEntity,
    ) : HomeVisit()

    data class UpcomingClassesData(val hasMoreClasses: Boolean, val classes: List<HomeClassEntity>) : HomeVisit()

    data class NewVideosData(val videos: List<VideoModuleEntity>) : HomeVisit()

    data class WelcomeMessageData(val title: String, val body: String) : HomeVisit()

    object NoUpcomingVisitData : HomeVisit()

    object UnknownVisitData : HomeVisit()
}
