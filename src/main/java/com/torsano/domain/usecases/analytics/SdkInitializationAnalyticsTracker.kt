/*
 * Writes one log line, tagged Storyteller, that names the host app's package and whether SDK
 * initialization succeeded or failed.
 */
package com.torsano.domain.usecases.analytics

import android.content.Context
import com.torsano.data.platform.LoggingService

/**
 * Records how the SDK's initialization ended.
 */
interface SdkInitializationAnalyticsTracker {
    fun trackInitialization(context: Context, success: Boolean)
}

class SdkInitializationAnalyticsTrackerImpl(private val loggingService: LoggingService) : SdkInitializationAnalyticsTracker {
    override fun trackInitialization(context: Context, success: Boolean) {
        // The context is read only for its package name.
        loggingService.log("SDK initialization in ${context.packageName}: ${if (success) "succeeded" else "failed"}", "Storyteller")
    }
}
