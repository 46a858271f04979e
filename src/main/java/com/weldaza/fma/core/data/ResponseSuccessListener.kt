package com.weldaza.fma.core.data

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * A Volley response listener that resumes a coroutine when the request succeeds.
 */
class ResponseSuccessListener(
    private val continuation: CancellableContinuation<Unit>
) : Response.Listener<Unit> {
    /**
     * The response is ignored. Failures never reach this listener, so it never resumes with an
     * exception.
     */
    override fun onResponse(response: Unit?) {
        continuation.resume(Unit)
    }
}
