package com.weldaza.fma

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.yogagalleryllc.R

/**
 * The main screen: hosts the navigation graph of the booking screens.
 */
class MainActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must hold the NavHostFragment with id nav_host_fragment that options items
        // navigate in.
        setContentView(R.layout.activity_main)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        // Returning true shows the menu.
        return true
    }

    /** An options item opens the screen of the navigation graph that has its id. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Throws if that fragment is missing or is not a NavHostFragment.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Items with no matching destination fall back to the default handling.
        return NavigationUI.onNavDestinationSelected(item, host.navController) || super.onOptionsItemSelected(item)
    }
}
