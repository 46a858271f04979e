package com.weldaza.fma.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A list row showing one line of text; a tap on the whole row calls [onClick].
 */
@Composable
fun TextListItem(title: String, onClick: () -> Unit) {
    // The clickable modifier is on the whole ListItem, so the tap target and ripple span the full
    // row, not only the text.
    ListItem(
        headlineContent = { Text(title) },
        modifier = Modifier.clickable(onClick = onClick)
    )
}

/**
 * The thin line between two list rows.
 */
@Composable
fun ListItemDivider() {
    HorizontalDivider()
}
