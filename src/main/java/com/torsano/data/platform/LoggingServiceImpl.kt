package com.torsano.data.platform

import android.util.Log

/**
 * Writes to the system log under "Storyteller" (or the given tag) while enabled.
 */
class LoggingServiceImpl : LoggingService {
    @Volatile
    override var enabled: Boolean = false

    override fun d(message: String) = log(message, TAG)

    override fun e(message: String, throwable: Throwable?) {
        if (enabled) Log.e(TAG, message, throwable)
    }

    override fun log(message: String, tag: String) {
        if (enabled) Log.d(tag, message)
    }

    private companion object {
        const val TAG = "Storyteller"
    }
}
