/*
 * Wraps content in MaterialTheme with its default colours, typography and shapes.
 */
package com.weldaza.fma.core.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's Compose theme.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
