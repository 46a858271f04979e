package com.weldaza.fma.views.fragments

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.entity.BookingStatus
import app.mapper.toClassSession
import com.weldaza.fma.core.data.remote.service.ClassesService
import com.weldaza.fma.feature.book.classes.toScheduleText
import com.weldaza.yogagalleryllc.R
import org.koin.android.ext.android.inject

/**
 * The classes page: the location's classes of the tab's programs from today on, with the member's
 * booking; a tap opens the class's detail.
 */
open class ScheduleClasses : ScheduleMainAbstract() {

    private val classesService: ClassesService by inject()

    /**
     * The enrollment pages override this. It goes to the detail screen with the class id.
     */
    protected open val isEnrollment = false

    override suspend fun loadRows(): List<ScheduleRow> {
        val gym = getSelectedGymInfo.findSelectedGymInfo()
        // Two passes: each class becomes a session first, then a row with its booking label.
        return classesService.getClasses(gym.siteId.toString(), gym.id, programIds).map { it.toClassSession() }.map { cls ->
            val booking = when (cls.bookabilityState) {
                is BookingStatus.BookedState -> getString(R.string.booked_for_user)
                is BookingStatus.WaitlistedState -> getString(R.string.waitlisted_for_user)
                else -> null
            }
            // Null parts are dropped, so an unbooked class reads "name · time", with no empty
            // segment.
            listOfNotNull(cls.name, cls.dateTime.toScheduleText(), booking).joinToString(" · ") to {
                findNavController().navigate(R.id.classDetailFragment, bundleOf("classId" to cls.id, "isEnrollment" to isEnrollment))
            }
        }
    }
}

/** The enrollments (workshops) page: the location's enrollments of the tab's programs. */
open class ScheduleEnrollments : ScheduleClasses() {
    /**
     * This is the only difference from the classes page: the flag sent to the detail screen.
     */
    override val isEnrollment = true
}

/** The single-day enrollments page, of the programs of its enrollment tab. */
class ScheduleSingleDayEnrollments : ScheduleEnrollments()
