package com.weldaza.fma.core.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The app's Compose colours for parts that have no role of their own in the Material colour scheme.
 */
object AppColors {
    /** The bar of a bottom sheet's drag handle (BottomSheetHandle draws it at 30% alpha). */
    @Composable
    fun handle(): Color = MaterialTheme.colorScheme.onSurface
}
