/*
 * Shows one chosen appointment time in a Compose column inside a fragment. The schedule item is
 * read once from the arguments when the view is made, and each of its fields is drawn from it in a
 * fixed order.
 */
package com.weldaza.fma.feature.book.appointment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppTheme
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.util.DateTimeUtils
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import dates.DateSettings

/**
 * The appointment time the member chose (argument "scheduleItem"): its session type, day, time,
 * staff and location. Both detail destinations of the bookable times show it.
 */
class AppointmentDetailFragment : FMAFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition lives as long as the fragment's view, not the fragment, so it is
            // dropped while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // A missing argument gives null and an empty screen; an argument of another type
            // throws on the cast.
            @Suppress("DEPRECATION")
            val item = arguments?.getSerializable("scheduleItem") as ScheduleItem?
            setContent {
                AppTheme {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        item?.let {
                            // A missing session type or location name shows as an empty line
                            // rather than being left out.
                            Text(it.sessionType.name.orEmpty(), style = MaterialTheme.typography.headlineSmall)
                            Text(DateSettings.dayShortMonthDateFormatter().format(it.localStartDateTime))
                            Text(DateTimeUtils.formatTimeRange(it.localStartDateTime, it.localEndDateTime, null))
                            // Only this line is dropped when the staff has no name.
                            it.staff.name?.let { name -> Text(stringResource(R.string.appointment_with, name)) }
                            Text(it.location.name.orEmpty())
                        }
                    }
                }
            }
        }
}
