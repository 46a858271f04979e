/*
 * Shows a Compose screen listing bookable appointment times from the view model's availability
 * result, under a toolbar that opens a date picker and a staff picker and logs a click event for
 * each. Dialog visibility lives in composition state. Picks made in a dialog are sent to the view
 * model, which holds the selected date and staff, the staff list and the result the list observes.
 * Tapping an item goes to one of two detail destinations, chosen by a flag from the settings
 * interactor.
 */
package com.weldaza.fma.feature.book.appointment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.compose.DatePickerDialog
import com.weldaza.fma.core.compose.StaffPickerDialog
import com.weldaza.fma.core.compose.StaffPickerState
import com.weldaza.fma.core.compose.theme.AppTheme
import com.weldaza.fma.feature.book.FilterDatePickerToolbar
import com.weldaza.fma.feature.book.appointment.compose.AppointmentBookableItemsView
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentBookableTimesViewModel
import com.weldaza.fma.feature.book.domain.interactor.BookableSettingsInteractor
import com.weldaza.fma.feature.common.navigation.navToMainActivity
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.views.fragments.FMAFragment
import result.AvailabilityResult
import analytics.AnalyticsScreen
import analytics.trackDateFilterClick
import analytics.trackStaffFilterClick
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import settings.AppSettings
import tracking.AnalyticsOrigin

class AppointmentBookableItemsFragment : FMAFragment() {

    /**
     * The view model's saved state is seeded from the fragment arguments, or from an empty Bundle
     * when the fragment has none, so the state handle always gets a non-null bundle.
     */
    private val viewModel: AppointmentBookableTimesViewModel by stateViewModel(
        state = { arguments ?: Bundle.EMPTY }
    )

    /**
     * Used only when an item is tapped, to choose which detail destination to open.
     */
    private val interactor: BookableSettingsInteractor by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle rather than the fragment's, so a
        // fragment kept on the back stack drops its composition when its view is destroyed and
        // builds a new one when the view is recreated.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                val scaffoldState = rememberScaffoldState()
                // These are plain remember values, not saveable ones, so they reset when the
                // composition is rebuilt and both dialogs start closed again.
                val selectedClass = remember { mutableStateOf<Any?>(null) }
                val showDatePickerDialog = remember { mutableStateOf(false) }
                val showStaffPickerDialog = remember { mutableStateOf(false) }

                AppointmentBookableTimesScaffold(
                    scaffoldState = scaffoldState,
                    selectedClass = selectedClass,
                    topBar = {
                        FilterDatePickerToolbar(
                            onBack = {
                                findNavController().navToMainActivity(requireActivity())
                            },
                            onStaffPickerClick = {
                                showStaffPickerDialog.value = true
                                trackStaffFilterClick(
                                    AnalyticsScreen.screenName(),
                                    AnalyticsOrigin.originName(),
                                    viewModel.selectedStaff.value?.size ?: 0,
                                    viewModel.staffList.size
                                )
                            },
                            onCalendarClick = {
                                showDatePickerDialog.value = true
                                trackDateFilterClick(
                                    AnalyticsScreen.screenName(),
                                    AnalyticsOrigin.originName()
                                )
                            }
                        )
                    },
                    content = { paddingValues ->
                        AppointmentBookableItemsView(
                            status = viewModel.result.observeAsState(AvailabilityResult.Idle),
                            locationTimeZoneId = AppSettings.getInstance(context).dateFormat(),
                            onItemClick = ::onScheduleItemSelected
                        )

                        if (showDatePickerDialog.value) {
                            // Shown only while the flag is true; each picked date goes straight to
                            // the view model, and only the dismiss request clears the flag.
                            DatePickerDialog(
                                onDateSelected = { selectedDate ->
                                    viewModel.selectDate(selectedDate)
                                },
                                onDismissRequest = { showDatePickerDialog.value = false },
                            )
                        }

                        if (showStaffPickerDialog.value) {
                            // The StaffPickerState is remembered while the dialog shows, so picks
                            // not yet sent to the view model survive a recomposition; each opening
                            // builds a fresh one.
                            remember { StaffPickerState().apply {
                                // Clears the picker before it is seeded, so it holds only the data
                                // from the next two calls.
                                reset()
                                setStaffList(viewModel.staffList)
                                // A null selection in the view model becomes an empty list, so the
                                // picker opens with no staff selected.
                                setSelectedStaff(viewModel.selectedStaff.value ?: emptyList())
                            } }.run {
                                // The picker passes its result to the view model only through
                                // onStaffSelected. Dismissal sets the flag to false, which removes
                                // this block from the composition and drops the remembered state
                                // with it.
                                StaffPickerDialog(
                                    staffPickerState = this,
                                    onStaffSelected = { staff -> viewModel.selectStaff(staff) },
                                    onDismissRequest = { showStaffPickerDialog.value = false },
                                )
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Passed to the list as a method reference. Ids fall back to 0 when missing: an item with a
     * null id gives appointmentVisitId 0, and an item with a null location or siteId gives siteId
     * 0.
     */
    private fun onScheduleItemSelected(scheduleItem: ScheduleItem) {
        // The same item is sent to a different destination depending on this flag; the arguments
        // differ only in region.
        if (interactor.isClientScheduleFlowEnabled()) {
            // Opens the detail inline rather than as a modal, tagging the region as schedule.
            findNavController().navigate(
                AppointmentBookableItemsFragmentDirections.toAppointmentDetailFragment(
                    appointmentVisitId = scheduleItem.id?.toLong() ?: 0,
                    siteId = scheduleItem.location?.siteId?.toLong() ?: 0,
                    region = "schedule",
                    scheduleItem = scheduleItem,
                    isModal = false
                )
            )
        } else {
            // This branch is the same as the one above but has no region argument; the legacy
            // destination takes none.
            findNavController().navigate(
                AppointmentBookableItemsFragmentDirections.toScheduleAppointmentDetailLegacy(
                    appointmentVisitId = scheduleItem.id?.toLong() ?: 0,
                    siteId = scheduleItem.location?.siteId?.toLong() ?: 0,
                    scheduleItem = scheduleItem,
                    isModal = false
                )
            )
        }
    }
}
