/*
 * Shows a schedule page as a Compose list. When the view is made, the subclass's loadRows runs
 * once in a coroutine tied to the composition. Its outcome selects a loading view, an error view,
 * an empty view, or the rows with dividers. Subclasses supply loadRows and read the tab's programs
 * through programIds and the location through getSelectedGymInfo. The outcome lives only in
 * remembered composition state, so it is loaded again whenever the view is recreated.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.TextListItem
import com.weldaza.fma.core.compose.theme.AppTheme
import com.weldaza.fma.feature.book.LoadingView
import com.weldaza.fma.feature.common.composables.EmptyErrorState
import com.weldaza.fma.feature.common.composables.EmptyErrorType
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.yogagalleryllc.R
import kotlinx.coroutines.CancellationException
import org.koin.android.ext.android.inject

/** One row of a schedule page: its text and what a tap on it does. */
typealias ScheduleRow = Pair<String, () -> Unit>

/**
 * A page of the book tab: the selected location's items of its tab's programs (the ids in
 * [ARG_PROGRAM_IDS], comma-separated), loaded each time the page's view is made; a tap opens one.
 */
abstract class ScheduleMainAbstract : FMAFragment() {

    protected val getSelectedGymInfo: GetSelectedGymInfo by inject()

    // Entries that are not plain integers are dropped: "3, 7,x" splits to "3", " 7" and "x",
    // giving [3]. A missing argument gives an empty list.
    protected val programIds: List<Int>
        get() = arguments?.getString(ARG_PROGRAM_IDS).orEmpty().split(",").mapNotNull { it.toIntOrNull() }

    protected abstract suspend fun loadRows(): List<ScheduleRow>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposing with the view's lifecycle also cancels the load that LaunchedEffect
            // started.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Null means still loading; otherwise it holds the finished load, success or
                    // failure.
                    var rows by remember { mutableStateOf<Result<List<ScheduleRow>>?>(null) }
                    // The Unit key runs the load once per composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        rows = try {
                            Result.success(loadRows())
                        } catch (e: CancellationException) {
                            // Rethrown so that leaving the page cancels the load instead of
                            // showing it as an error.
                            throw e
                        } catch (e: Exception) {
                            Result.failure(e)
                        }
                    }
                    // Null both while loading and after a failure; the checks below test rows
                    // first to tell these apart.
                    val loaded = rows?.getOrNull()
                    when {
                        rows == null -> LoadingView()
                        // The exception's message may be null, which leaves the error view with
                        // only its title.
                        loaded == null -> EmptyErrorView(
                            EmptyErrorState(title = stringResource(R.string.sorry_we_could_not_load_this),
                                type = EmptyErrorType.Error, message = rows?.exceptionOrNull()?.message),
                            Modifier.fillMaxSize()
                        )
                        loaded.isEmpty() -> EmptyErrorView(EmptyErrorState(title = stringResource(R.string.schedule_empty)), Modifier.fillMaxSize())
                        else -> LazyColumn(Modifier.fillMaxSize()) {
                            items(loaded) { (text, onClick) ->
                                TextListItem(text, onClick)
                                ListItemDivider()
                            }
                        }
                    }
                }
            }
        }

    companion object {
        const val ARG_PROGRAM_IDS = "programIds"
    }
}
