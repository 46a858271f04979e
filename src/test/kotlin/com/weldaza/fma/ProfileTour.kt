package com.weldaza.fma

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.PopupMenu
import android.widget.ScrollView
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.yogagalleryllc.R
import org.robolectric.Shadows.shadowOf

/** Picks [id] from the main screen's options menu, as a tap on it does. */
fun MainActivity.pickMenuItem(id: Int) {
    // A new menu that the activity fills as it would its options panel, so the item comes from the
    // real menu resource.
    val menu = PopupMenu(this, window.decorView).menu
    onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
    // check fails the tour when the activity does not handle the item.
    check(onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id)))
}

/**
 * Through the menu to the profile (top, then its wallet and passes) and its editor (saved once with the city cleared and a word for
 * the phone, so the checks speak), then to the liability waiver, signed on its pad and saved.
 */
val profileTour: Tour = { activity, show ->
    activity.pickMenuItem(R.id.profileFragment)
    show("Profile")
    (activity.requireViewById<View>(R.id.profile_passes).parent.parent as ScrollView).fullScroll(View.FOCUS_DOWN)
    show("ProfileWallet")
    activity.requireViewById<View>(R.id.profile_edit).performClick()
    show("EditProfile")
    activity.requireViewById<TextInputLayout>(R.id.edit_city).editText!!.setText("")
    activity.requireViewById<TextInputLayout>(R.id.edit_mobile_phone).editText!!.setText("call me")
    activity.requireViewById<View>(R.id.edit_save).performClick()
    show("EditProfileChecked")
    activity.pickMenuItem(R.id.liabilityWaiverFragment)
    show("LiabilityWaiver")
    activity.requireViewById<View>(R.id.waiver_sign).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val pad = activity.requireViewById<View>(R.id.signature_pad)
    (0..40).forEach { i ->
        val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 40) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
        // 41 events 10 ms apart: down at i = 0, up at i = 40, moves between. x runs from 30 to 310
        // in steps of 7, and y swings 40 either way around 70.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, i * 10L, action, 30f + i * 7, 70f + 40 * Math.sin(i / 3.0).toFloat(), 0))
    }
    activity.requireViewById<View>(R.id.signature_save).performClick()
    show("LiabilityWaiverSigned")
}
