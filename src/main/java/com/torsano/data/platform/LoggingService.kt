package com.torsano.data.platform

/**
 * The SDK's log.
 */
interface LoggingService {
    /** Whether messages reach the system log; the host turns it on with Storyteller.enableLogging. */
    var enabled: Boolean
        get() = false
        set(@Suppress("UNUSED_PARAMETER") value) {}

    fun d(message: String)

    fun e(message: String, throwable: Throwable?)

    fun log(message: String, tag: String) = d(message)

    fun debug(message: String, tag: String) = d(message)

    fun error(message: String, throwable: Throwable?, tag: String) = e(message, throwable)

    fun logError(message: String, throwable: Throwable? = null, tag: String? = null) = e(message, throwable)
}

fun LoggingService.log(message: String) = d(message)
