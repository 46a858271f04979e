package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Whether an empty view tells of a failure or of nothing found. */
enum class EmptyErrorType { Error, NoResults }

/** The picture an empty view shows above its text. */
enum class EmptyErrorIcon { BOOKING }

/**
 * What [EmptyErrorView] shows: an optional icon, title and message; an [EmptyErrorType.Error]
 * title is drawn in the error colour.
 */
data class EmptyErrorState(
    val message: String? = null,
    val icon: EmptyErrorIcon? = null,
    val title: String? = null,
    val type: EmptyErrorType = EmptyErrorType.NoResults,
)

/**
 * The centred icon, title and message shown in place of a list that failed or came back empty.
 */
@Composable
fun EmptyErrorView(state: EmptyErrorState, modifier: Modifier = Modifier) {
    /**
     * Padding goes after the caller's modifier, so it sits inside any size the caller sets. The
     * shown parts are centred as a group, 8dp apart.
     */
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (state.icon != null) {
            // Placeholder art: one solid shape.
            Box(Modifier.size(48.dp).background(MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp)))
        }
        // A null title or message is left out, and the spacing applies only between the parts that
        // show.
        state.title?.let { title ->
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                color = if (state.type == EmptyErrorType.Error) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
                textAlign = TextAlign.Center
            )
        }
        state.message?.let { message ->
            Text(text = message, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        }
    }
}
