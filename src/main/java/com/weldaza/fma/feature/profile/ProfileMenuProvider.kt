package com.weldaza.fma.feature.profile

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.yogagalleryllc.R

/**
 * The main screen's menu entries to the member's profile and to the liability waiver.
 */
class ProfileMenuProvider(private val activity: FragmentActivity) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.profile_menu, menu)

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val destination = when (menuItem.itemId) {
            R.id.menu_profile -> R.id.profileFragment
            R.id.menu_liability_waiver -> R.id.liabilityWaiverFragment
            else -> return false
        }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(destination)
        return true
    }
}
