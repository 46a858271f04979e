package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers work is sent to, handed in so that a caller does not name them itself.
 */
class DispatcherProvider {
    /** The pool for blocking work: disk, network, database. */
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
