package com.torsano.modules.ads.logging

/**
 * Forwards every call to the shared delegate.
 */
class AdLog : AdLogger {
    override fun log(message: String, tag: String?) = delegate.log(message, tag)
    override fun logError(message: String, throwable: Throwable?, tag: String?) = delegate.logError(message, throwable, tag)

    companion object {
        // Shared by all AdLog instances; replacing it redirects every ad log.
        @JvmField
        var delegate: AdLogger = ReleaseLogger()
    }
}
