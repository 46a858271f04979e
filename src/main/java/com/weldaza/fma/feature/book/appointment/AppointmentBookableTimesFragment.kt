package com.weldaza.fma.feature.book.appointment

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.weldaza.fma.core.compose.theme.AppTheme

/**
 * The bookable times screen's frame: [topBar] over [content].
 * [selectedClass] is the item being opened, kept with the screen's other composition state.
 */
@Composable
fun AppointmentBookableTimesScaffold(
    scaffoldState: ScaffoldState,
    selectedClass: MutableState<Any?>,
    topBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(scaffoldState = scaffoldState, topBar = topBar, content = content)
}

/**
 * The bookable times screen with no times: [filtersBar] over [emptyErrorComposable].
 */
@Composable
fun AppointmentBookableTimesFragment(
    filtersBar: @Composable () -> Unit,
    emptyErrorComposable: @Composable (PaddingValues) -> Unit,
) {
    // AppTheme wraps everything so the filters and the empty view use the app's colours and
    // typography.
    AppTheme {
        // The scaffold state and the selected item are remembered across recomposition. The item
        // starts as null because nothing is open yet.
        AppointmentBookableTimesScaffold(rememberScaffoldState(), remember { mutableStateOf(null) }, filtersBar, emptyErrorComposable)
    }
}
