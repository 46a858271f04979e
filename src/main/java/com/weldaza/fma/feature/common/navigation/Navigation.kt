package com.weldaza.fma.feature.common.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.weldaza.fma.MainActivity

/**
 * Leaves the current flow for the main activity, which comes to the front in place of it.
 */
fun NavController.navToMainActivity(activity: FragmentActivity) {
    // If MainActivity is already in the task, CLEAR_TOP closes the activities above it.
    activity.startActivity(
        Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    )
    // Finished as well, so this activity does not stay behind when it was not above MainActivity.
    activity.finish()
}
