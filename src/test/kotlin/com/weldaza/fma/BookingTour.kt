package com.weldaza.fma

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.findNavController
import app.storage.SelectedLocationStorage
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.weldaza.yogagalleryllc.R
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The booking screens: the book tab's pages at the Downtown location, an appointment type's
 * bookable times and one time's detail, then a class's detail, booked.
 */
val bookingTour: Tour = { activity, show ->
    GlobalContext.get().get<SelectedLocationStorage>().writeSelectedGymId(101)
    activity.waitForText("Morning Flow")
    show("book-tab-classes")
    activity.selectTab("Workshops")
    activity.waitForText("Inversions Workshop")
    show("book-tab-workshops")
    activity.selectTab("Appointments")
    activity.waitForText("Private yoga")
    show("book-tab-appointments")
    activity.clickText("Private yoga")
    activity.waitForText("Ana Reyes")
    show("appointment-times")
    activity.clickText("Ana Reyes")
    activity.waitForText("with Ana Reyes")
    show("appointment-detail")
    activity.navigateUp()
    activity.navigateUp()
    activity.selectTab("Classes")
    activity.clickText("Morning Flow")
    activity.waitForText("Book")
    show("class-detail")
    activity.clickText("Book")
    activity.waitForText("Cancel booking")
    show("class-detail-booked")
}

/** Runs the main looper until [done] holds; the backend answers on its own threads, so real time passes too. */
fun waitUntil(what: () -> String, done: () -> Boolean) {
    // The 10 s deadline is in real time: the backend's threads answer by the wall clock, not the
    // looper's paused clock.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for ${what()}" }
        // idleFor moves the looper's clock 50 ms and runs what falls due; the sleep gives the
        // backend's threads real time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    // Once [done] holds, 100 ms more looper time lets the work it set off run before the caller
    // looks.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

fun Activity.waitForText(text: String) = window.decorView.waitForText(text)

fun Activity.clickText(text: String) = window.decorView.clickText(text)

fun Activity.screenTexts() = window.decorView.screenTexts()

/**
 * Laid out on every round, since lazy lists compose their rows only in layout, and a row not
 * composed has no text yet.
 */
fun View.waitForText(text: String) = waitUntil({ "\"$text\" on ${screenTexts()}" }) {
    layOut()
    screenTexts().any { text in it }
}

/** The texts the window shows: its text views' and its composables' (one entry a clickable or text node). */
fun View.screenTexts(): List<String> = semanticsNodes(this).mapNotNull { node ->
    node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
} + textViews(this).map { it.text.toString() }

/** Taps the clickable composable whose text holds [text], once it shows. */
fun View.clickText(text: String) {
    // Looked up again for the tap instead of kept from the wait, because the tap needs a node from
    // the current semantics tree.
    fun clickable() = semanticsNodes(this).firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text }
    }
    waitUntil({ "a tap on \"$text\" on ${screenTexts()}" }) { layOut(); clickable() != null }
    clickable()!!.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/** A draw lays out what Compose has composed (lazy lists compose their rows in layout). */
private fun View.layOut() {
    // A view not yet sized has nothing to draw, and createBitmap throws on a zero width or height.
    if (width > 0 && height > 0) draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)))
}

fun Activity.selectTab(title: String) {
    // The tabs are filled in asynchronously; the title must show before the tab index can be
    // found.
    waitForText(title)
    // The page index is the tab's index; a title no tab has makes first throw
    // NoSuchElementException.
    val tabs = findViewById<TabLayout>(R.id.book_tabs)!!
    // straight to the page: a smooth scroll of the pager would stop halfway under Robolectric
    findViewById<ViewPager2>(R.id.book_pager)!!.setCurrentItem((0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == title }, false)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

fun Activity.navigateUp() {
    // Pops one destination; two calls go back two screens.
    findNavController(R.id.nav_host_fragment).navigateUp()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

private fun views(view: View): List<View> = when {
    // A hidden view drops its whole subtree, and isShown also drops views under a hidden ancestor.
    view.visibility != View.VISIBLE || !view.isShown -> emptyList()
    // A group comes before its children, depth first, so the order follows the view tree.
    view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
    else -> listOf(view)
}

/**
 * Blank text views are left out, so an empty label never matches.
 */
private fun textViews(root: View) = views(root).filterIsInstance<TextView>().filter { it.text.isNotBlank() }

/** The merged semantics nodes of the screen's composables, so a row's texts are one node's. */
private fun semanticsNodes(root: View): List<SemanticsNode> =
    views(root).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }

/**
 * The node first, then each child's subtree, depth first.
 */
private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
