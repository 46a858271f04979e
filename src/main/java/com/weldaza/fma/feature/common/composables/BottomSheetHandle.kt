/*
 * Draws a fixed bottom sheet handle: a small rounded bar inside a padded box that takes only the
 * size it needs.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors

/**
 * TODO: determine if BottomSheetHandle is constant, or if size, shape, and color may need parameterization
 */
@Composable
fun BottomSheetHandle() {
	// Padding wraps the bar, so the handle occupies 48 by 20 dp of layout space (32+16 by 4+16).
	Box(
		modifier = Modifier
			.wrapContentSize()
			.padding(8.dp),
		contentAlignment = Alignment.TopStart
	) {
		// RoundedCornerShape(50) is a percentage, so the 4 dp bar gets fully rounded 2 dp ends;
		// the handle colour is drawn at 30% alpha.
		Box(
			modifier = Modifier
				.width(32.dp)
				.height(4.dp)
				.clip(RoundedCornerShape(50))
				.background(AppColors.handle().copy(alpha = .3f))
		)
	}
}
