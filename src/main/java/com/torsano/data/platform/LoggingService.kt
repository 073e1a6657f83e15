package com.torsano.data.platform

/**
 * The SDK's log.
 */
interface LoggingService {
    fun d(message: String)

    fun e(message: String, throwable: Throwable?)
}
