package com.weldaza.fma.views.fragments

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.data.remote.service.AppointmentsService
import com.weldaza.yogagalleryllc.R
import org.koin.android.ext.android.inject

/**
 * The appointments page: the site's session types of the tab's programs; a tap opens the type's
 * bookable times.
 */
class ScheduleAppointments : ScheduleMainAbstract() {

    private val appointmentsService: AppointmentsService by inject()

    /**
     * siteId is sent as text. A type without a duration shows 0 minutes.
     */
    override suspend fun loadRows(): List<ScheduleRow> =
        appointmentsService.getSessionTypes(getSelectedGymInfo.findSelectedGymInfo().siteId.toString(), programIds).map { type ->
            getString(R.string.session_type_row, type.name, type.durationInMinutes ?: 0) to {
                // The session type travels as a Serializable under "sessionType", which the times
                // screen reads.
                findNavController().navigate(R.id.appointmentBookableItemsFragment, bundleOf("sessionType" to type))
            }
        }
}
