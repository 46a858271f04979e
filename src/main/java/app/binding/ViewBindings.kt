package app.binding

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.databinding.BindingAdapter
import com.weldaza.fma.core.functional.orFalse

/**
 * Fades alpha from the current visibility to the target; a fade-in shows the view as it starts, and
 * the final visibility is set once the fade ends.
 */
@BindingAdapter("animatedIsVisible")
fun View.setAnimatedIsVisible(isVisible: Boolean?) {
    // Starting from the visibility, not the alpha, means a view mid-fade jumps to 0 or 1 first.
    val initialValue = if (visibility == View.VISIBLE) 1f else 0f
    val finalValue = if (isVisible.orFalse()) 1f else 0f

    ObjectAnimator.ofFloat(this, View.ALPHA, initialValue, finalValue).apply {
        // Auto-cancel stops an earlier alpha animation on this view when a new one starts.
        setAutoCancel(true)
        addListener(object : Animator.AnimatorListener {
            private var isCanceled = false

            override fun onAnimationStart(animation: Animator) {
                if (isVisible.orFalse()) visibility = View.VISIBLE
            }

            // A cancelled run leaves the final state to the animation that replaced it.
            override fun onAnimationEnd(animation: Animator) {
                if (!isCanceled) {
                    // Alpha is reset to 1 so a hidden view shows fully the next time it is made
                    // visible.
                    alpha = 1f
                    visibility = if (isVisible.orFalse()) View.VISIBLE else View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                isCanceled = true
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }.start()
}

@BindingAdapter("isActivated")
fun View.setActivated(activated: Boolean?) {
    isActivated = activated.orFalse()
}

@BindingAdapter("isVisible")
fun View.setVisible(visible: Boolean?) {
    visibility = if (visible.orFalse()) View.VISIBLE else View.GONE
}

@BindingAdapter(
    value = ["accessibilityRoleDescription", "accessibilityClickActionLabel", "accessibilityCanOpenPopup"],
    requireAll = false
)
fun setAccessibilityInfo(
    view: View,
    roleDescription: String? = null,
    clickActionLabel: String? = null,
    canOpenPopup: Boolean? = null
) {
    // Passing null removes any earlier delegate when neither label nor the popup flag is given.
    ViewCompat.setAccessibilityDelegate(
        view,
        if (roleDescription == null && clickActionLabel == null && canOpenPopup == null) null else object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                roleDescription?.let(info::setRoleDescription)
                clickActionLabel?.let {
                    // Adds a labelled click action so assistive tools announce the label instead
                    // of the default click text.
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, it))
                }
                canOpenPopup?.let { info.setCanOpenPopup(it) }
            }
        }
    )
}
