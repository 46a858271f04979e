package com.weldaza.fma.feature.common.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.fma.util.ScreenTracking
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import locale.LocaleWrapper
import tracking.ActivityTracker

@Instrumented
abstract class BmaAppCompatActivity : AppCompatActivity(), TraceFieldInterface {
	@JvmField
	var trace: Trace? = null

	@Suppress("IllegalIdentifier")
	override fun _nr_setTrace(trace: Trace?) {
		// Any exception while storing the trace is swallowed so tracing can never break the
		// activity.
		try {
			this.trace = trace
		} catch (e: Exception) {
		}
	}

	/**
	 * Wrapping here applies the app locale before any resources are resolved for this activity.
	 */
	override fun attachBaseContext(newBase: Context) {
		super.attachBaseContext(LocaleWrapper.wrap(newBase))
	}

	/**
	 * Used for [ActivityTracker]
	 */
	override fun onStart() {
		// The state monitor is notified before super so it counts the activity as started first.
		ApplicationStateMonitor.getInstance().activityStarted()
		super.onStart()
		ActivityTracker.currentActivity = this
		ScreenTracking.instance.trackScreen(this.javaClass.simpleName)

	}

	/**
	 * Used for [ActivityTracker]
	 */
	override fun onStop() {
		ApplicationStateMonitor.getInstance().activityStopped()
		super.onStop()
		// Cleared on stop so the tracker never holds a stopped activity as current; the next
		// activity may already have started and set itself.
		if (ActivityTracker.currentActivity === this) ActivityTracker.currentActivity = null
	}
}
