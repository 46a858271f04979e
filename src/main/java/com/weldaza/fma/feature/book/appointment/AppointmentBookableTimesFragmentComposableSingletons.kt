/*
 * Holds ready-made composable lambdas so the bookable times screen and its preview can share fixed
 * slot content. Empty and EmptyWithPadding draw nothing. FiltersBar shows the date-picker toolbar,
 * and NoResults shows a full-size booking empty state. Preview passes those two into
 * AppointmentBookableTimesFragment.
 */
package com.weldaza.fma.feature.book.appointment

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.weldaza.fma.feature.book.FilterDatePickerToolbar
import com.weldaza.fma.feature.common.composables.EmptyErrorIcon
import com.weldaza.fma.feature.common.composables.EmptyErrorState
import com.weldaza.fma.feature.common.composables.EmptyErrorView

// Shared composable lambdas for the bookable times screen: empty defaults and preview content.
object AppointmentBookableTimesFragmentComposableSingletons {
    val Empty: @Composable () -> Unit = {}

    val EmptyWithPadding: @Composable (PaddingValues) -> Unit = {}

    val FiltersBar: @Composable () -> Unit = {
        FilterDatePickerToolbar()
    }

    val NoResults: @Composable (PaddingValues) -> Unit = {
        EmptyErrorView(
            state = EmptyErrorState(
                message = "No results found",
                EmptyErrorIcon.BOOKING
            ),
            modifier = Modifier.fillMaxSize()
        )
    }

    /**
     * Shows the screen with the real filter toolbar and the no-results view plugged into its
     * slots.
     */
    val Preview: @Composable () -> Unit = {
        AppointmentBookableTimesFragment(
            filtersBar = FiltersBar,
            emptyErrorComposable = NoResults
        )
    }
}
