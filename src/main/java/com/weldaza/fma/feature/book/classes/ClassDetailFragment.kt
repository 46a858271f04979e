/*
 * Shows one schedule class in Compose, fed by four view models. The detail view model takes its
 * state from the arguments. In onCreate, each class it emits is passed on to the location, staff
 * and user view models, and its availability goes to the staff one. The screen reads LiveData from
 * all four as Compose state. The primary button either runs the detail view model's action or
 * opens the partner page, while the secondary button hands the class to the calendar app.
 */
package com.weldaza.fma.feature.book.classes

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.entity.ClassDate
import app.entity.ClassEntity
import app.mapper.toCalendarEvent
import com.weldaza.fma.core.compose.theme.AppTheme
import com.weldaza.fma.feature.book.LoadingView
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassLocationViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassUserViewModel
import com.weldaza.fma.util.DateTimeUtils
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import dates.DateSettings
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A class of the schedule (arguments "classId", "isEnrollment"): its time, location, staff and the
 * member's booking, with the primary action (book, waitlist, cancel) and adding it to the calendar.
 */
class ClassDetailFragment : FMAFragment() {

    /**
     * With no arguments, the state starts from an empty bundle instead of failing.
     */
    private val viewModel: ClassDetailViewModel by stateViewModel(state = { arguments ?: Bundle.EMPTY })
    private val locationViewModel: ClassLocationViewModel by viewModel()
    private val staffViewModel: ClassStaffViewModel by viewModel()
    private val userViewModel: ClassUserViewModel by viewModel()

    /**
     * Observers use the fragment's lifecycle, so they are registered once and survive the view
     * being made again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each class fans out to the three other view models, which the screen then reads.
        viewModel.classEntity.observe(this) {
            locationViewModel.postEntity(it.location)
            staffViewModel.postStaffAssignment(it.instructor)
            userViewModel.postClassEntity(it)
        }
        viewModel.availability.observe(this, staffViewModel::postClassAvailability)
        // A false value does nothing.
        staffViewModel.isSubstitute.observe(this) { if (it) staffViewModel.showSubstituteWarningIfNeeded() }
        // The event's value is ignored; each event shows the same toast.
        staffViewModel.substituteWarning.observe(this) {
            Toast.makeText(requireContext(), R.string.substitute_warning, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val cls by viewModel.classEntity.observeAsState()
                    val error by viewModel.error.observeAsState()
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Until the class arrives, the loading text shows; once an error is known,
                        // this slot stays empty and the error below takes its place.
                        cls?.let { ClassDetail(it) } ?: if (error == null) LoadingView() else Unit
                        // An error shows even beside a loaded class.
                        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    }
                }
            }
        }

    /**
     * Drawn inside the parent column, so its texts stack with the spacing set there.
     */
    @androidx.compose.runtime.Composable
    private fun ClassDetail(cls: ClassEntity) {
        // Initial values let the first frame draw before the view models post: empty names, no
        // actions and an empty message text.
        val location by locationViewModel.name.observeAsState("")
        val staff by staffViewModel.name.observeAsState("")
        val isSubstitute by staffViewModel.isSubstitute.observeAsState(false)
        val userText by userViewModel.userTextId.observeAsState(R.string.empty_message)
        val messageId by viewModel.messageId.observeAsState()
        val showActions by viewModel.showActions.observeAsState(false)
        val showPrimaryAction by viewModel.showPrimaryAction.observeAsState(false)
        val showSecondaryAction by viewModel.showSecondaryAction.observeAsState(false)
        val showStaff by viewModel.showStaff.observeAsState(false)
        viewModel.showSpotReservation.observeAsState()

        Text(cls.name, style = MaterialTheme.typography.headlineSmall)
        Text(cls.dateTime.toScheduleText())
        Text(location)
        // When the staff is marked as a substitute, the substitute string wraps the staff name.
        if (showStaff) Text(if (isSubstitute) stringResource(R.string.substitute_staff, staff) else staff)
        Text(cls.description)
        Text(stringResource(userText), style = MaterialTheme.typography.titleMedium)
        // Copied to a local so the null check below can smart-cast it; a delegated property cannot
        // be.
        val message = messageId
        // The button needs all three: actions shown, the primary one allowed, and a message for
        // its label.
        if (showActions && showPrimaryAction && message != null) {
            // The label doubles as the choice: the partner-page message opens the callback's URL
            // in a viewer app, and any other message runs the view model's primary action.
            Button(onClick = {
                if (message == R.string.book_on_partner_page) open(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.callback.execute())))
                else viewModel.primaryAction()
            }) { Text(stringResource(message)) }
        }
        if (showSecondaryAction) {
            OutlinedButton(onClick = { addToCalendar(cls) }) { Text(stringResource(R.string.add_to_calendar)) }
        }
    }

    /**
     * Fills the calendar app's new-event screen; the user still saves the event there.
     */
    private fun addToCalendar(cls: ClassEntity) {
        val event = cls.toCalendarEvent(null)
        // Each calendar field comes straight from the mapped event.
        open(Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)
            .putExtra(CalendarContract.Events.EVENT_TIMEZONE, event.timeZone)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.isAllDay)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startTimeMillis)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endTimeMillis))
    }

    /** A device with no app for it does nothing. */
    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Unit
        }
    }
}

/** When a class takes place, as the schedule shows it: "Sat, Mar 2 · 7:00 AM - 8:00 AM", or the day alone. */
internal fun ClassDate.toScheduleText(): String = when (this) {
    is ClassDate.DateOnly -> date.format(DateSettings.dayShortMonthDateFormatter())
    is ClassDate.TimeRange -> start.format(DateSettings.dayShortMonthDateFormatter()) + " · " +
        DateTimeUtils.formatTimeRange(start.toLocalDateTime(), end.toLocalDateTime(), null)
}
