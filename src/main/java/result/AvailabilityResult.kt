package result

import com.weldaza.fma.model.ScheduleItem

/** The bookable times of an appointment search: not asked yet, loading, found, or why not. */
sealed class AvailabilityResult {
    /**
     * Before any search, as opposed to one that found nothing (Success with an empty list).
     */
    object Idle : AvailabilityResult()
    object Loading : AvailabilityResult()
    data class Success(val data: List<ScheduleItem>) : AvailabilityResult()
    data class Error(val message: String) : AvailabilityResult()
}
