/*
 * Maps Schedule objects to EnrollmentSchedule, using an empty enrollment id when it is missing and
 * parsing each run date in the ISO datetime format only when it is present.
 */
package app.mapper

import com.weldaza.fma.feature.common.text.StringUtils
import com.mindbodyonline.connect.api.model.Schedule
import com.mindbodyonline.domain.EnrollmentSchedule
import dates.DateFormats

fun Schedule.toEnrollmentSchedule() = EnrollmentSchedule(
    enrollmentId ?: "",
    lastRunDate?.let { StringUtils.toDate(it, DateFormats.ISO_DATETIME_FORMAT) },
    nextRunDate?.let { StringUtils.toDate(it, DateFormats.ISO_DATETIME_FORMAT) },
    isCancelled
)

fun List<Schedule>.toEnrollmentSchedules() = this.map { it.toEnrollmentSchedule() }
