/*
 * Writes errors with their stack trace to Android's log.
 */
package logging

import android.util.Log

/**
 * The app's log.
 */
object Logger {
    private const val TAG = "fma"

    fun error(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }
}
