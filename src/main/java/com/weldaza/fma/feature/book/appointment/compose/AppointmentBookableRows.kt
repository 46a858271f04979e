package com.weldaza.fma.feature.book.appointment.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.TextListItem

/** The day over its bookable times; opaque, as it sticks over the list. */
@Composable
internal fun AppointmentBookableHeaderView(date: String) {
    // The background hides the rows scrolling beneath the sticky header; without it they would
    // show through.
    Text(
        text = date,
        style = MaterialTheme.typography.titleSmall,
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant).padding(16.dp, 8.dp)
    )
}

/** One bookable time and who gives it; a tap opens it. */
@Composable
internal fun AppointmentBookableItemView(time: String, staffName: String?, onClick: () -> Unit) {
    // Without a staff name only the time shows, with no dangling separator: "9:00 AM", or "9:00 AM
    // · <staff>" when a name is given.
    TextListItem(title = listOfNotNull(time, staffName).joinToString(" · "), onClick = onClick)
    ListItemDivider()
}
