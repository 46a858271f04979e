package app.entity

/**
 * Whether a location offers the live-edit (metrics) page, with its button name and URL.
 */
sealed class LiveEditState {
    /**
     * Carries no button name or URL; those exist only in Enabled.
     */
    object Disabled : LiveEditState()
    data class Enabled(val buttonName: String, val fitmetrixUrl: String) : LiveEditState()
}
