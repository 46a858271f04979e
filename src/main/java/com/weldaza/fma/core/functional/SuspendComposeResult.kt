package com.weldaza.fma.core.functional

import kotlinx.coroutines.CancellationException

/**
 * Runs a suspending call and gives its outcome as a [Resource]: its result, or the exception it
 * threw (a cancellation goes on).
 */
object SuspendComposeResult {
    suspend fun <T> execute(block: suspend () -> T): Resource<T> = try {
        Resource.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.failure(e)
    }
}
