package result

/**
 * The outcome of preparing the app's data for a location.
 */
sealed class InitializationResult {
    object Loading : InitializationResult()
    object Success : InitializationResult()
    object Reauth : InitializationResult()
    /**
     * The only outcome carrying a cause; the others are plain signals.
     */
    data class Error(val exception: Throwable) : InitializationResult()
}
