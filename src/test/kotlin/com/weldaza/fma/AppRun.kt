package com.weldaza.fma

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStandIn
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldaza.fma.feature.splash.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** A walk through some screens of the main activity: it navigates, then calls show(name) on each. */
typealias Tour = (activity: MainActivity, show: (String) -> Unit) -> Unit

/** The tours of the start command, one a line. */
private val tours = listOf<Tour>(
    bookingTour,
    locationReviewsBuyTour,
    profileTour,
)

/**
 * The README's start command: launches the app from its launcher activity, as Android would,
 * with the backend stand-in running and its seed member signed in; follows each activity it starts,
 * prints what each screen shows and saves a screenshot of it.
 * Not part of the test run (surefire excludes it); run it with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AppRun {

    @get:Rule val fixture = BackendFixture(inMemoryCache = false)

    @Test
    fun run() {
        println("== backend stand-in at ${fixture.backend.baseUrl}, signed in as ${BackendStandIn.MEMBER_EMAIL}")
        val app = RuntimeEnvironment.getApplication()
        // When the package has no launch intent, it starts SplashActivity with an explicit main
        // intent.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClassName(app, SplashActivity::class.java.name)
        var activity: Activity? = null
        // At most 10 screens, so activities that keep starting others still end.
        while (intent != null && screen < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            show(activity, type.simpleName)
            // Null when the activity started nothing, which ends the chain.
            intent = shadowOf(activity).nextStartedActivity
        }
        // then each tour goes through the screens of the main activity's navigation graph
        val main = activity as MainActivity
        tours.forEach { tour -> tour(main) { name -> show(main, name) } }
    }

    // Counts the screens shown. It bounds the chain and prefixes each screenshot name.
    private var screen = 0

    /** Lets the screen settle, prints its visible text and saves a screenshot. */
    private fun show(activity: Activity, name: String) {
        // real time too, for the backend calls a screen waits on
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        screen++
        println("== screen $screen: $name")
        visibleText(activity.window.decorView).forEach { println("   $it") }
        // "%02d-%s" gives names such as 03-MainActivity, so the files sort in the order shown.
        println("   screenshot: ${screenshot(activity.window.decorView, "%02d-%s".format(screen, name))}")
    }

    // Hidden views are skipped with their children. Compose roots are read through semantics,
    // since their text lives in no TextView.
    private fun visibleText(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> composeText(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        else -> emptyList()
    }

    // Uses the unmerged tree, so each node reports only its own text, parent before children.
    private fun composeText(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { composeText(it) }

    private fun screenshot(view: View, name: String): String {
        // The view must be laid out: createBitmap refuses a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // A white fill first, so transparent areas come out white.
        view.draw(Canvas(bitmap).apply { drawColor(Color.WHITE) })
        // The folder is relative to the working directory and is created if missing.
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}
