/*
 * Shows the splash layout and hands any launch extras to SplashViewModel. It then renders the view
 * model's initialization state: Success moves on to the main activity, and every other state sets
 * a status text. Initialization is started only on a fresh create.
 */
package com.weldaza.fma.feature.splash

import android.os.Bundle
import android.widget.TextView
import androidx.navigation.NavController
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.common.navigation.navToMainActivity
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.yogagalleryllc.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import result.InitializationResult

/**
 * The launcher: takes the launch arguments, prepares the app's data and goes on to the main
 * activity.
 */
class SplashActivity : BmaAppCompatActivity() {

    private val viewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val status = requireViewById<TextView>(R.id.splash_status)
        // Runs on every create, including after recreation, because the same intent stays
        // attached.
        intent.extras?.let { viewModel.processArguments(it) }
        viewModel.state.observe(this) { state ->
            when (state) {
                is InitializationResult.Success -> NavController(this).navToMainActivity(this)
                is InitializationResult.Error -> status.setText(R.string.splash_error)
                is InitializationResult.Reauth -> status.setText(R.string.splash_reauth)
                is InitializationResult.Loading -> status.setText(R.string.splash_loading)
            }
        }
        // After recreation the view model keeps its state, and the observer receives the latest
        // value again, so initialization is not repeated.
        if (savedInstanceState == null) {
            viewModel.initializeApplication(InitializeApplicationData.Params.AppStart)
        }
    }
}
