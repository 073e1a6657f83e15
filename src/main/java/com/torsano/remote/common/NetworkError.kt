package com.torsano.remote.common

/**
 * A call to the SDK's API that did not give data: no answer, an error status or an unreadable body.
 * status is the HTTP status, 0 when the server gave none.
 */
class NetworkError(message: String, val status: Int = 0, cause: Throwable? = null) : Exception(message, cause)
