package com.torsano.modules.ads.logging

/**
 * Forwards every call to the shared delegate.
 */
class AdLog : AdLogger {
    override fun log(message: String, tag: String?) = logger.log(message, tag)
    override fun logError(message: String, throwable: Throwable?, tag: String?) = logger.logError(message, throwable, tag)

    companion object {
        // Shared by all AdLog instances; replacing it redirects every ad log.
        @JvmField
        var logger: AdLogger = ReleaseLogger()

        fun d(message: String, tag: String?) = logger.log(message, tag)

        fun e(message: String, throwable: Throwable?, tag: String?) = logger.logError(message, throwable, tag)

        fun log(message: String) = logger.log(message, null)
    }
}
