/*
 * Shows whom a checkout is for and offers a button that drops the cached passes. The view model
 * comes from Koin, onCreateView inflates the layout, and onViewCreated then fills the user line
 * once and wires the purge button, which reports in a status line.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Checkout: whom the purchase is for, and the cached passes dropped once it is made.
 */
class PosCheckoutFragment : FMAFragment() {

    private val viewModel: PosCheckoutViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pos_checkout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This line is set only when the view is created, so it does not follow later sign-in
        // changes; a null connectUser shows the signed-out text.
        view.requireViewById<TextView>(R.id.checkout_user).text =
            viewModel.connectUser?.let { getString(R.string.checkout_user, it.value) } ?: getString(R.string.checkout_signed_out)
        view.requireViewById<Button>(R.id.checkout_purge).setOnClickListener {
            viewModel.purgeCachedPasses()
            // The status text is set as soon as purgeCachedPasses returns.
            view.requireViewById<TextView>(R.id.checkout_status).setText(R.string.checkout_purged)
        }
    }
}
