/*
 * Signing screen driven by the view model's location and waiver LiveData, which fill two text
 * views. Saving turns the signature pad into a bitmap and passes it to the view model in the
 * view's lifecycle scope. The status then reports whether the signature was uploaded or stored. A
 * load error shows the network error dialog; a failed save shows it with a retry that calls save
 * again.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.core.functional.Resource
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import signature.SaveResult
import kotlin.coroutines.cancellation.CancellationException

/**
 * Signing the liability waiver through [LiabilityWaiverSignatureViewModel]: the location and the
 * waiver's text, a pad to sign on and the outcome of saving the signature (sent to the studio, or
 * kept on the device); a failed load or save shows the network error dialog, a save with Retry.
 */
class LiabilityWaiverSignatureFragment : FMAFragment() {

    private val viewModel: LiabilityWaiverSignatureViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_liability_waiver_signature, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a successful, non-null location sets the name; other results leave the text as it
        // was.
        viewModel.location.observe(viewLifecycleOwner) { resource ->
            (resource as? Resource.Success)?.data?.let { text(R.id.signature_location).text = it.locationName }
        }
        viewModel.liabilityWaiver.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> text(R.id.signature_waiver).text = resource.data?.text
                is Resource.Error -> showNetworkError()
            }
        }
        ViewCompat.requireViewById<View>(view, R.id.signature_save).setOnClickListener { save() }
    }

    private fun text(id: Int): TextView = ViewCompat.requireViewById(requireView(), id)

    private fun save() {
        // The bitmap is taken when the button is pressed, before the coroutine starts, so later
        // strokes are not included in this save.
        val signature = ViewCompat.requireViewById<SignatureView>(requireView(), R.id.signature_pad).toBitmap()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = viewModel.save(signature)
                // Only Uploaded gives the uploaded message; every other result is reported as
                // stored on the device.
                text(R.id.signature_status).setText(
                    if (result is SaveResult.Uploaded) R.string.liability_waiver_uploaded else R.string.liability_waiver_stored
                )
            } catch (cancelled: CancellationException) {
                // Cancellation is rethrown so a save cut short by the view's destruction does not
                // open the error dialog.
                throw cancelled
            } catch (error: Exception) {
                // Retry runs save again, which takes a fresh bitmap from the pad.
                showNetworkError(::save)
            }
        }
    }
}
