/*
 * Picker phases: idle, loading, or finished with nothing to show.
 */
package app.entity

sealed class PickerState {
    object PickerIdle : PickerState()
    object PickerLoading : PickerState()
    object PickerEmpty : PickerState()
}
