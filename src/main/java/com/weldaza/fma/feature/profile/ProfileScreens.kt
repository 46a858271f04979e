package com.weldaza.fma.feature.profile

import android.content.DialogInterface
import android.graphics.Typeface
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.profile.presentation.ButtonState
import com.weldaza.fma.feature.profile.presentation.EmptyStateModel
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog

/**
 * The tag lets a second failure find the dialog that is already up.
 */
private const val NETWORK_ERROR = "network_error"

/** Shows the network error dialog unless it is showing; with [retry], its Retry button calls it. */
internal fun Fragment.showNetworkError(retry: (() -> Unit)? = null) {
    // A fragment still attached under the tag whose dialog is no longer showing does not block a
    // new one.
    if ((childFragmentManager.findFragmentByTag(NETWORK_ERROR) as? DialogFragment)?.dialog?.isShowing == true) return
    // Only BUTTON_NEGATIVE calls retry.
    val listener = retry?.let { DialogInterface.OnClickListener { _, which -> if (which == DialogInterface.BUTTON_NEGATIVE) it() } }
    // showNow commits at once, so the tag check sees this dialog when the next failure arrives
    // straight after.
    NetworkErrorDialog(listener, withRetry = retry != null).showNow(childFragmentManager, NETWORK_ERROR)
}

/** Adds a line to a list of the screen, with an icon before it and in a colour if given. */
internal fun LinearLayout.addLine(text: CharSequence, @DrawableRes icon: Int = 0, @ColorInt color: Int? = null, bold: Boolean = false) {
    // 6dp in pixels; at density 2.0 this gives 12px above and below and 24px between icon and
    // text.
    val padding = (6 * resources.displayMetrics.density).toInt()
    addView(TextView(context).apply {
        this.text = text
        setPadding(0, padding, 0, padding)
        // An icon of 0 sets no drawable.
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        compoundDrawablePadding = 2 * padding
        color?.let(::setTextColor)
        // Keeps the current font family and only makes it bold.
        if (bold) setTypeface(typeface, Typeface.BOLD)
    })
}

/** Adds an empty state: its title, its message and its button (which this app offers no step for). */
internal fun LinearLayout.addEmptyState(model: EmptyStateModel) {
    // An empty title or message adds no line.
    model.title.takeIf(String::isNotEmpty)?.let { addLine(it, bold = true) }
    model.message.takeIf(String::isNotEmpty)?.let { addLine(it) }
    (model.button as? ButtonState.ButtonActionState)?.let {
        // Shown disabled, so tapping it does nothing.
        addView(Button(context).apply { text = it.buttonLabel; isEnabled = false })
    }
}
