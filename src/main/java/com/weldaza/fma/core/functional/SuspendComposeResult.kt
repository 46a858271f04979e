package com.weldaza.fma.core.functional

import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs a suspending call and wraps its outcome as a [Resource]: its value, or the error it threw.
 */
object SuspendComposeResult {
    suspend fun <T> execute(block: suspend () -> T): Resource<T> =
        try {
            Resource.success(block())
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            Resource.failure(error)
        }
}
