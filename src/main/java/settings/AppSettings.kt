package settings

import android.content.Context
import dates.DateSettings

/**
 * The app's display settings.
 */
class AppSettings private constructor() {
    /** The id of the zone whose short name follows the times shown: the zone dates are shown in. */
    fun dateFormat(): String = DateSettings.zone().id

    companion object {
        private val INSTANCE = AppSettings()

        /**
         * The context is not used; every caller gets the same instance.
         */
        fun getInstance(context: Context): AppSettings = INSTANCE
    }
}
