package com.torsano.data.platform

/** Writes a message to the SDK's log. */
object Logger {
    fun log(loggingService: LoggingService, message: String) = loggingService.log(message)
}
