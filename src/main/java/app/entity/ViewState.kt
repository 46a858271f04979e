/*
 * Screen phases: initial, loading, showing content, or failed.
 */
package app.entity

sealed class ViewState {
    object ViewInitial : ViewState()
    object ViewLoading : ViewState()
    object ViewContent : ViewState()
    object ViewError : ViewState()
}
