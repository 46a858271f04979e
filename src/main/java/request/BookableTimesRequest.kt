package request

import com.weldaza.fma.model.SessionType

/** The bookable times of a session type from one day to another, for the given staff (all when none). */
data class BookableTimesRequest(
    val sessionType: SessionType,
    val startDate: String,
    val endDate: String,
    val staffIds: List<Long>?,
)
