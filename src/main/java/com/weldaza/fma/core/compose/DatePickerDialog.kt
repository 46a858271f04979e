package com.weldaza.fma.core.compose

import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.fma.util.DateUtils
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import androidx.compose.material3.DatePickerDialog as MaterialDatePickerDialog

/**
 * Asks for a day. OK hands the chosen day to [onDateSelected] as the text of its local midnight in
 * [DateUtils]' form (null when no day is chosen) and then closes the dialog through
 * [onDismissRequest].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(onDateSelected: (String?) -> Unit, onDismissRequest: () -> Unit) {
    // No day is preselected, so pressing OK at once passes null.
    val state = rememberDatePickerState()
    MaterialDatePickerDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                // The picker gives the day as UTC midnight; the services take the local day.
                onDateSelected(state.selectedDateMillis?.let { millis ->
                    val day = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                    // E.g. 2 March picked at UTC−5: the millis are 2 March 00:00 UTC; this gives 2
                    // March 00:00 local, while formatting the millis directly would give 1 March
                    // 19:00.
                    DateUtils.format(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()))
                })
                onDismissRequest()
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(android.R.string.cancel)) }
        }
    ) {
        DatePicker(state = state)
    }
}
