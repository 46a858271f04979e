/*
 * Renders the appointment-availability screen from an observed AvailabilityResult: a loading view,
 * an error view showing the result's message, an empty-results view, or a scrolling list of
 * bookable times. Successful items are split into day sections, each under a sticky header. Each
 * row shows a time range and an optional staff name, and hands its ScheduleItem back through
 * onItemClick.
 */
package com.weldaza.fma.feature.book.appointment.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import result.AvailabilityResult
import com.weldaza.fma.feature.book.LoadingView
import com.weldaza.fma.feature.common.composables.EmptyErrorState
import com.weldaza.fma.feature.common.composables.EmptyErrorType
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.model.ScheduleItem
import dates.DateSettings
import com.weldaza.fma.util.DateTimeUtils

/**
 * The opt-in is required because stickyHeader is an experimental LazyColumn API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun AppointmentBookableItemsView(
    modifier: Modifier = Modifier,
    status: State<AvailabilityResult>,
    locationTimeZoneId: String?,
    onItemClick: (ScheduleItem) -> Unit,
) {
    // Reading status.value during composition subscribes this composable, so it recomposes
    // whenever the state changes.
    when (val result = status.value) {
        is AvailabilityResult.Loading -> LoadingView()
        is AvailabilityResult.Error -> EmptyErrorView(
            state = EmptyErrorState(
                title = "Error loading times",
                type = EmptyErrorType.Error,
                message = result.message,
            ),
            modifier = Modifier.fillMaxSize(),
        )
        is AvailabilityResult.Success -> {
            val scheduleItems = result.data
            if (scheduleItems.isNotEmpty()) {
                // Items are grouped by their formatted start day, each group under a sticky header
                val groupedList = scheduleItems.groupBy { DateSettings.dayShortMonthDateFormatter().format(it.localStartDateTime) }

                // Only the list uses the caller's modifier; the error and empty views start from a
                // fresh Modifier.
                LazyColumn(
                    modifier = modifier.fillMaxSize()
                ) {
                    // groupBy keeps the order in which days first appear and the order of items
                    // within each day. For example, items on days A, B, A give an A section
                    // holding both A items, followed by a B section.
                    groupedList.forEach { (date, items) ->
                        stickyHeader {
                            AppointmentBookableHeaderView(date = date)
                        }
                        // Rows have no explicit keys, so each row is identified by its index
                        // within its section.
                        items(items.size) { index ->
                            AppointmentBookableItemView(
                                time = DateTimeUtils.formatTimeRange(
                                    items[index].localStartDateTime,
                                    items[index].localEndDateTime,
                                    locationTimeZoneId
                                ),
                                staffName = items[index].staff?.name,
                                onClick = { onItemClick(items[index]) }
                            )
                        }
                    }
                }
            } else {
                EmptyErrorView(
                    modifier = Modifier.fillMaxSize(),
                    state = EmptyErrorState(
                        title = "No results found",
                        type = EmptyErrorType.NoResults,
                    ),
                )
            }
        }
        else -> {}
    }
}
