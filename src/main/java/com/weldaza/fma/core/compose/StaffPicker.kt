/*
 * Lets the user tick staff from a list in a dialog. StaffPickerState holds the offered staff and
 * the ticked ones as Compose snapshot state. The caller fills it through setStaffList and
 * setSelectedStaff, and StaffPickerDialog recomposes whenever it changes. Tapping a row toggles
 * that staff in the state. OK passes a copy of the ticked list and then dismisses, while Cancel or
 * a tap outside only dismisses and leaves the ticks in the state until reset or setSelectedStaff.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.entity.StaffEntity
import app.util.formatFullName
import com.weldaza.yogagalleryllc.R

/**
 * The staff that [StaffPickerDialog] offers and the ones ticked in it so far.
 */
class StaffPickerState {
    /**
     * Snapshot state, so assigning a new list redraws the dialog's rows.
     */
    internal var offered by mutableStateOf(emptyList<StaffEntity>())
    /**
     * Membership goes by StaffEntity equality, and the list keeps the order in which staff were
     * ticked.
     */
    internal val ticked = mutableStateListOf<StaffEntity>()

    /** Offers no staff and ticks none. */
    fun reset() {
        offered = emptyList()
        ticked.clear()
    }

    fun setStaffList(staff: List<StaffEntity>) {
        offered = staff
    }

    fun setSelectedStaff(staff: List<StaffEntity>) {
        // Clearing first makes the given list the whole selection rather than an addition to it.
        ticked.clear()
        ticked.addAll(staff)
    }

    internal fun toggle(staff: StaffEntity) {
        // remove gives false when the staff was not ticked, so this one call both unticks and
        // ticks.
        if (!ticked.remove(staff)) ticked.add(staff)
    }
}

/**
 * A list of the offered staff to tick. OK hands the ticked ones to [onStaffSelected] (none ticked
 * means no staff filter) and then closes the dialog through [onDismissRequest].
 */
@Composable
fun StaffPickerDialog(
    staffPickerState: StaffPickerState,
    onStaffSelected: (List<StaffEntity>?) -> Unit,
    onDismissRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(stringResource(R.string.staff_picker_title)) },
        text = {
            LazyColumn {
                items(staffPickerState.offered) { staff ->
                    val isTicked = staff in staffPickerState.ticked
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .toggleable(value = isTicked, onValueChange = { staffPickerState.toggle(staff) }),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onCheckedChange is null so only the row's toggleable handles the tap,
                        // which makes the whole row the touch target.
                        Checkbox(checked = isTicked, onCheckedChange = null)
                        Text(staff.formatFullName())
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                onStaffSelected(staffPickerState.ticked.toList())
                onDismissRequest()
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(android.R.string.cancel)) }
        }
    )
}
