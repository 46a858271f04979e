package com.weldaza.fma

import android.os.Bundle
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.profile.ProfileMenuProvider
import com.weldaza.yogagalleryllc.R

/**
 * The main screen: hosts the navigation graph of the booking screens.
 */
class MainActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        addMenuProvider(ProfileMenuProvider(this))
    }
}
