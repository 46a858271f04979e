package com.weldaza.fma

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.yogagalleryllc.R
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The location picker, a review, the buy list and checkout, each opened from the options menu. */
val locationReviewsBuyTour: Tour = { activity, show ->
    fun open(item: Int) = shadowOf(activity).clickMenuItem(item).also { settle() }
    fun click(id: Int) = activity.requireViewById<View>(id).performClick().also { settle() }
    fun type(id: Int, text: String) = activity.requireViewById<EditText>(id).setText(text)

    open(R.id.locationPickerFragment)
    type(R.id.location_query, "Evanston")
    click(R.id.location_search)
    show("location-search")
    activity.requireViewById<LinearLayout>(R.id.location_suggestions).children.last().performClick()
    settle()
    locationRow(activity.window.decorView, "Downtown").requireViewById<Button>(R.id.location_favorite).performClick()
    settle()
    locationRow(activity.window.decorView, "Downtown").requireViewById<Button>(R.id.location_select).performClick()
    show("location-picker")

    open(R.id.reviewDetailsFragment)
    type(R.id.review_id, "8002")
    click(R.id.review_show)
    click(R.id.review_vote_up)
    show("review")

    open(R.id.posServicesFragment)
    tap(activity.requireViewById<RecyclerView>(R.id.pos_categories).getChildAt(0))
    show("buy")

    open(R.id.posCheckoutFragment)
    click(R.id.checkout_purge)
    show("checkout")
}

/** Runs the main looper (and real time, for the backend calls) until the screen has settled. */
internal fun settle(rounds: Int = 10) = repeat(rounds) {
    // With the default 10 rounds: about 300 ms real time for the backend and 500 ms of looper
    // time.
    Thread.sleep(30)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}

/** The location picker's row of the location whose name holds [name]. */
internal fun locationRow(root: View, name: String): View =
    root.requireViewById<LinearLayout>(R.id.location_list).children
        .first { it.requireViewById<TextView>(R.id.location_name).text.contains(name) }

/** A tap in the middle of [view], as a finger would make it (Compose rows take no performClick). */
internal fun tap(view: View) {
    // Both events share the gesture's down time, as a real touch does; the up is stamped 50 ms
    // after the down.
    val time = SystemClock.uptimeMillis()
    // Event coordinates are relative to the view, so half its size is its middle.
    val x = view.width / 2f
    val y = view.height / 2f
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    settle()
}

/** The texts that a view tree shows, Compose ones included, in order. */
internal fun shownText(view: View): List<String> = when {
    // Only this view's own visibility is checked; a hidden parent already stops the recursion at
    // its own level.
    view.visibility != View.VISIBLE -> emptyList()
    // Checked before ViewGroup: a compose root is itself a view group, and its texts are in its
    // unmerged semantics, one entry per text.
    view is ViewRootForTest -> composeText(view.semanticsOwner.unmergedRootSemanticsNode)
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> view.children.flatMap { shownText(it) }.toList()
    else -> emptyList()
}

/**
 * A node's own texts come before its children's, so the list keeps tree order.
 */
private fun composeText(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeText(it) }
