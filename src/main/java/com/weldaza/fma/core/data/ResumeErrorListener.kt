package com.weldaza.fma.core.data

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import mapping.toApiError

/**
 * A Volley error listener that resumes a coroutine with the mapped exception.
 */
class ResumeErrorListener(
    private val continuation: CancellableContinuation<Unit>
) : Response.ErrorListener {
    /**
     * Each Volley error is mapped to an ApiError and thrown at the suspended caller; this listener
     * must be resumed at most once per continuation.
     */
    override fun onErrorResponse(e: VolleyError) {
        continuation.resumeWithException(e.toApiError())
    }
}
