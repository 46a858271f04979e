package app.storage

import android.content.Context

/**
 * Keeps the owner id that a launch chose, in the app's preferences; -1 means none is stored.
 */
class OwnerIdStorage(context: Context) {
    private val preferences = context.getSharedPreferences("owner", Context.MODE_PRIVATE)

    /**
     * Returns -1 when nothing was written, so a stored -1 also reads as none.
     */
    fun readOwnerId(): Int = preferences.getInt(KEY_OWNER_ID, -1)

    fun writeOwnerId(ownerId: Int) {
        // apply() updates memory at once and writes the file in the background.
        preferences.edit().putInt(KEY_OWNER_ID, ownerId).apply()
    }

    private companion object {
        const val KEY_OWNER_ID = "ownerId"
    }
}
