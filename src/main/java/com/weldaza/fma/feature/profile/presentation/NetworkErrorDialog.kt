/*
 * Builds a Material alert dialog with a generic error message, using the network-unavailable text
 * when NetworkUtil reports no connection at the moment the dialog is created. One optional
 * listener is attached to the OK button and, when withRetry is true, to the Retry button too, so
 * it has to tell them apart by the button id it receives.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.yogagalleryllc.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import network.NetworkUtil

@Instrumented
class NetworkErrorDialog(
    private val clickListener: DialogInterface.OnClickListener? = null,
    private val withRetry: Boolean = false,
) : DialogFragment(), TraceFieldInterface {
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Connectivity is checked only here, so the message does not change if the connection
        // returns while the dialog is open.
        val messageRes = if (!NetworkUtil.isNetworkAvailable(context)) R.string.generic_error_message_network_unavailable else R.string.generic_error_message
        var builder = MaterialAlertDialogBuilder(ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme))
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok, clickListener)
        if (withRetry) {
            builder = builder.setNegativeButton(R.string.retry, clickListener)
        }

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun _nr_setTrace(trace: Trace?) {
        // Tracing is handled by the New Relic agent's instrumentation.
    }
}
