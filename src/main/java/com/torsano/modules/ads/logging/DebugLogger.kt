/*
 * Writes ordinary messages to Logcat at info level and errors at warn level with their throwable,
 * using a fixed tag when none is given.
 */
package com.torsano.modules.ads.logging

import android.util.Log

/**
 * AdLogger implementation that writes to Logcat.
 */
class DebugLogger : AdLogger {
    override fun log(message: String, tag: String?) {
        Log.i(tag ?: "StorytellerGamLogger", message)
    }

    override fun logError(message: String, throwable: Throwable?, tag: String?) {
        Log.w(tag ?: "StorytellerGamLogger", message, throwable)
    }

    companion object
}
