package com.weldaza.fma.util

import com.newrelic.agent.android.NewRelic

/**
 * Leaves a breadcrumb of each screen that is shown.
 */
class ScreenTracking {

    fun trackScreen(screenName: String) {
        NewRelic.recordBreadcrumb("Screen", mapOf("name" to screenName))
    }

    companion object {
        /**
         * Java can call ScreenTracking.getInstance() without going through Companion.
         */
        @JvmStatic
        val instance = ScreenTracking()
    }
}
