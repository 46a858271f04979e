/*
 * Draws a Material 3 top bar with an empty title, a back button and two filter buttons. Each
 * button taps straight through to its callback.
 */
package com.weldaza.fma.feature.book

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.yogagalleryllc.R

/**
 * The top bar of a bookable list: back, and the staff and date filters.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterDatePickerToolbar(
    onBack: () -> Unit = {},
    onStaffPickerClick: () -> Unit = {},
    onCalendarClick: () -> Unit = {}
) {
    // Every callback defaults to doing nothing, so a caller may wire only the buttons it needs;
    // staff comes before date.
    TopAppBar(
        title = {},
        navigationIcon = {
            TextButton(onClick = onBack) { Text(stringResource(R.string.navigate_back)) }
        },
        actions = {
            TextButton(onClick = onStaffPickerClick) { Text(stringResource(R.string.filter_staff)) }
            TextButton(onClick = onCalendarClick) { Text(stringResource(R.string.filter_date)) }
        }
    )
}
