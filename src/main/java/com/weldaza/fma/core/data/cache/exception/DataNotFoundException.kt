package com.weldaza.fma.core.data.cache.exception

/**
 * Thrown when the data asked for is not in the local store.
 */
class DataNotFoundException(message: String) : Exception(message)
