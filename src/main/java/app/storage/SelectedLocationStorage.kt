package app.storage

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the gym (location) the member chose, in the app's preferences; null while none is chosen.
 */
class SelectedLocationStorage(context: Context) {
    private val preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE)
    /**
     * Read once when built; -1 on disk means none and becomes null.
     */
    private val state = MutableStateFlow(preferences.getLong(KEY_GYM_ID, NONE).takeIf { it != NONE })

    /** The chosen gym id, telling each change. */
    val selectedGymId: StateFlow<Long?> = state

    /**
     * Writing -1 reads back as null after a restart, though this flow keeps holding -1 until then.
     */
    fun writeSelectedGymId(gymId: Long) {
        preferences.edit().putLong(KEY_GYM_ID, gymId).apply()
        state.value = gymId
    }

    private companion object {
        const val KEY_GYM_ID = "gymId"
        const val NONE = -1L
    }
}
