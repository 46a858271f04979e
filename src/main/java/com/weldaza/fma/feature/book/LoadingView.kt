package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.weldaza.yogagalleryllc.R

/**
 * "Loading…" in the middle of the whole area, shown while a list loads. A still text rather than an
 * endless spinner, whose animation never lets Robolectric's main looper go idle.
 */
@Composable
fun LoadingView() {
    // Fills all the space it is given and centres the text, so it covers the whole area it is
    // placed in.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.loading))
    }
}
