/*
 * Declares the class operations: listing bookable classes, reading class details and payment
 * status either as a Flow or once, and copying classes into a calendar with reminders. The
 * List<Long> that addClassesToCalendar returns has the same type as the calendarEventIds that
 * scheduleClassReminders takes.
 */
package app.data.repository

import app.entity.ClassEntity
import app.entity.UserCalendarEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import kotlinx.coroutines.flow.Flow

interface ClassRepository {
    suspend fun getBookableClasses(): List<UserCalendarEntity>
    fun fetchClassPaymentStatus(
        classId: Long,
        subscriberId: Long,
        source: SiteSettingsSource? = null
    ): Flow<ClassPaymentStatusType>
    /**
     * Returns an Int, and the first name is optional here, although addClassesToCalendar requires
     * it.
     */
    suspend fun removeClassesFromCalendar(
        classes: List<ClassEntity>,
        userFirstName: String? = null
    ): Int
    fun fetchClassDetails(
        classId: Long,
        subscriberId: Long,
        source: SiteSettingsSource? = null
    ): Flow<ClassEntity?>
    suspend fun addClassesToCalendar(
        calendarId: Long,
        classes: List<ClassEntity>,
        userFirstName: String
    ): List<Long>?
    suspend fun scheduleClassReminders(
        reminderTimeInMinutes: Int,
        calendarEventIds: List<Long>
    ): List<Long>?
    suspend fun fetchClassDetailsSuspend(
        classId: Long,
        subscriberId: Long,
        source: SiteSettingsSource? = null
    ): ClassEntity?
}
