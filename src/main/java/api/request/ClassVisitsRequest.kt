/*
 * Turns class-visit query options into a string map of request parameters, formatting the two
 * dates with the shared date-time formatter and leaving out every option that is null.
 */
package api.request

import com.weldaza.fma.core.data.remote.service.params.ClassVisitStatus
import dates.DateSettings.dateTimeFormatter
import java.time.ZonedDateTime

class ClassVisitsRequest(
    val userId: String,
    private val includeWaitlist: Boolean? = null,
    private val includeEnrollments: Boolean? = null,
    private val includeAppointments: Boolean? = null,
    private val includeClasses: Boolean? = null,
    private val ownerId: Int? = null,
    private val before: ZonedDateTime? = null,
    private val after: ZonedDateTime? = null,
    private val page: Int? = 1,
    private val pageSize: Int? = 1,
    val classIds: List<String>? = null,
    private val ascending: Boolean? = null,
    private val classVisitStatus: ClassVisitStatus? = null,
) {
    /**
     * filterValues drops the null entries first, so the non-null assertion in mapValues cannot
     * fail. page and pageSize default to 1, so both are sent unless a caller passes null. userId
     * and classIds never reach the map.
     */
    fun toQueryMap(): Map<String, String> {
        return mapOf(
            "includeWaitlist" to includeWaitlist?.toString(),
            "includeEnrollments" to includeEnrollments?.toString(),
            "includeAppointments" to includeAppointments?.toString(),
            "includeClasses" to includeClasses?.toString(),
            "OwnerId" to ownerId?.toString(),
            "before" to before?.format(dateTimeFormatter()),
            "after" to after?.format(dateTimeFormatter()),
            "page" to page?.toString(),
            "pageSize" to pageSize?.toString(),
            "ascending" to ascending?.toString(),
            "classVisits.status" to classVisitStatus?.value,
        )
            .filterValues { it != null }
            .mapValues { it.value!! }
    }

    companion object
}
