/*
 * Shows the selected location's liability waiver from the view model's LiveData. A successful load
 * fills in the text, and its isRequired and isVisible flags set the required marker and the sign
 * button independently. A load error opens the network error dialog without a retry. The sign
 * button moves to the signature screen.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.functional.Resource
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The selected location's liability waiver as [LiabilityWaiverViewModel] loads it, with the way on
 * to signing it when the studio shows it; a load error shows the network error dialog.
 */
class LiabilityWaiverFragment : FMAFragment() {

    private val viewModel: LiabilityWaiverViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_liability_waiver, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sign = ViewCompat.requireViewById<View>(view, R.id.waiver_sign)
        // Navigates by destination id, so the signature screen loads its own waiver and location.
        sign.setOnClickListener { findNavController().navigate(R.id.liabilityWaiverSignatureFragment) }
        viewModel.liabilityWaiver.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    ViewCompat.requireViewById<TextView>(view, R.id.waiver_text).text = resource.data.text
                    // The required marker and the sign button follow separate flags, so a waiver
                    // can be marked required while signing is hidden.
                    ViewCompat.requireViewById<View>(view, R.id.waiver_required).isVisible = resource.data.isRequired
                    sign.isVisible = resource.data.isVisible
                }
                is Resource.Error -> showNetworkError()
            }
        }
    }
}
