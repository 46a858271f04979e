package com.weldaza.fma.core.functional

/**
 * The outcome of loading something: its data, or the error that stopped it.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()

    /**
     * Error carries Nothing, so it fits a Resource of any type.
     */
    data class Error(val error: Throwable) : Resource<Nothing>()

    companion object {
        fun <T> success(data: T): Resource<T> = Success(data)

        fun <T> failure(error: Throwable): Resource<T> = Error(error)
    }
}
