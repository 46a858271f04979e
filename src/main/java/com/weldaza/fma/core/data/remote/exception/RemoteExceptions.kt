package com.weldaza.fma.core.data.remote.exception

/**
 * The backend answered with an HTTP error status.
 */
open class HttpException(val code: Int, message: String?) : Exception(message)

/**
 * An HTTP error with the backend's own error code and text, as read from the error body.
 */
class ApiError(code: Int, val errorCode: String?, message: String?) : HttpException(code, message)

/**
 * The backend answered but did not hold the asked-for item.
 */
class RemoteDataNotFoundException(message: String) : Exception(message)
