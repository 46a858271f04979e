package com.weldaza.fma.util

import com.newrelic.agent.android.NewRelic

/**
 * Records each screen that is shown, in order, and leaves a breadcrumb of it.
 */
class ScreenTracking {
    private val trackedScreens = mutableListOf<String>()

    val screens: List<String> get() = trackedScreens.toList()

    fun trackScreen(screenName: String) {
        trackedScreens += screenName
        NewRelic.recordBreadcrumb("Screen", mapOf("name" to screenName))
    }

    companion object {
        @JvmStatic
        val instance = ScreenTracking()
    }
}
