/*
 * Shows a placeholder booking tab for classes: the fragment's view is a Compose host that renders
 * one themed text message.
 */
package com.weldaza.fma.feature.book.classes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.weldaza.fma.core.compose.theme.AppTheme
import com.weldaza.fma.views.fragments.FMAFragment

class BookTabClassesFragment : FMAFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the lifecycle owner attached to the view tree is
            // destroyed, so it is not tied to the fragment instance alone.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Text("Hello world! This is the new booking tab for classes. Coming soon!")
                }
            }
        }
    }

}
