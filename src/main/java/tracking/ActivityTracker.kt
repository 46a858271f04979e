package tracking

import android.app.Activity

/**
 * The activity that is in front, as the base activity reports it.
 */
object ActivityTracker {
    /**
     * Null until an activity reports itself. It holds a strong reference to that activity.
     */
    var currentActivity: Activity? = null
}
