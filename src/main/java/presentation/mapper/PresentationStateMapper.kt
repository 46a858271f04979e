@file:JvmName("PresentationStateMapper")

package presentation.mapper

import com.weldaza.fma.feature.home.presentation.PresentationState
import app.entity.PickerState

/**
 * Maps PickerState to PresentationState for the home screen.
 *
 * @return The corresponding PresentationState
 */
fun PickerState.toPresentation(): PresentationState {
    // Only idle and loading picker states map to a concrete state; every other picker state
    // becomes Unknown.
    return when (this) {
        is PickerState.PickerIdle -> PresentationState.Idle
        is PickerState.PickerLoading -> PresentationState.Loading
        else -> PresentationState.Unknown
    }
}
