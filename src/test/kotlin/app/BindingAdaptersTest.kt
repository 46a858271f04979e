/*
 * Robolectric tests of the view binding adapters, covering animated visibility, the relative end
 * drawable, list submission to a ListAdapter, and accessibility labels. The global Koin context is
 * stopped after each test, and each test builds its views on the current test's application.
 */
package app

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.setAccessibilityInfo
import app.binding.setAnimatedIsVisible
import app.binding.setDrawableEnd
import app.binding.setList
import app.binding.setVisible
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BindingAdaptersTest {
    /**
     * A getter, so each access asks Robolectric for the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun animatedIsVisibleShowsTheFadeInAndHidesAfterTheFadeOut() {
        val view = View(context).apply { visibility = View.GONE }

        view.setAnimatedIsVisible(true)
        assertEquals(View.VISIBLE, view.visibility)
        // Showing makes the view visible at once but fully transparent, so the fade starts from
        // alpha 0.
        assertEquals(0f, view.alpha)
        // Advancing the main looper's clock by a second lets the fade animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1f, view.alpha)

        view.setAnimatedIsVisible(false)
        // Hiding leaves the view VISIBLE while the fade-out is still running.
        assertEquals(View.VISIBLE, view.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Once the fade-out has finished the view is GONE and its alpha is back at 1.
        assertEquals(View.GONE, view.visibility)
        assertEquals(1f, view.alpha)

        // A null value counts as hidden.
        view.setVisible(null)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun drawableEndReplacesTheRelativeEndSlotAndKeepsTheStart() {
        val start = ColorDrawable(1)
        val end = ColorDrawable(2)
        val text = TextView(context).apply {
            // Right-to-left layout, so the relative end slot differs from the right slot. The test
            // proves the adapter writes index 2 of the relative drawables.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, null, null)
        }

        text.setDrawableEnd(end)

        // The start drawable set beforehand survives the call.
        assertSame(start, text.compoundDrawablesRelative[0])
        assertSame(end, text.compoundDrawablesRelative[2])
    }

    @Test
    fun listIsSubmittedToTheListAdapter() {
        // A minimal ListAdapter that compares items by equality. It never binds real content,
        // because only its currentList is checked.
        val adapter = object : ListAdapter<String, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        val list = RecyclerView(context).also { it.adapter = adapter }

        list.setList(listOf("yoga", "pilates"))

        // The first submission to an empty ListAdapter is applied at once, so no looper idling is
        // needed before reading currentList.
        assertEquals(listOf("yoga", "pilates"), adapter.currentList)
    }

    @Test
    fun accessibilityInfoLabelsTheNodeAndNoLabelRemovesTheDelegate() {
        val view = View(context)
        // Sets a role description, a click action label and the can-open-popup flag on the view.
        setAccessibilityInfo(view, roleDescription = "Tab", clickActionLabel = "Open", canOpenPopup = true)

        val info = AccessibilityNodeInfoCompat.obtain()
        // The view fills the wrapped framework node through its accessibility delegate.
        view.onInitializeAccessibilityNodeInfo(info.unwrap())
        assertEquals("Tab", info.roleDescription)
        assertEquals("Open", info.actionList.single { it.id == AccessibilityNodeInfoCompat.ACTION_CLICK }.label)
        assertEquals(true, info.canOpenPopup())

        // Called again without role or click label; a fresh node then has no role description.
        setAccessibilityInfo(view, canOpenPopup = true)
        val cleared = AccessibilityNodeInfoCompat.obtain()
        view.onInitializeAccessibilityNodeInfo(cleared.unwrap())
        assertNull(cleared.roleDescription)
    }
}
