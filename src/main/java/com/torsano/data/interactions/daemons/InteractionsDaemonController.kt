package com.torsano.data.interactions.daemons

import android.content.Context
import com.torsano.Storyteller
import com.torsano.data.interactions.InteractionService
import com.torsano.data.platform.LoggingService
import com.torsano.remote.api.ApiService
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.di.DiLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Sends recorded interactions to the server in the background: once started, every few seconds
 * the user activities recorded since the last send go to the server for the user, and each
 * tracking pixel's url is called. While Storyteller tracking is off, what was recorded is dropped.
 */
class InteractionsDaemonController(
    private val interactionService: InteractionService,
    private val apiService: ApiService,
    private val httpClient: OkHttpClient,
    private val loggingService: LoggingService,
    private val context: Context,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    /** Starts the sending, once. */
    @Synchronized
    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            while (isActive) {
                delay(SEND_INTERVAL_MS)
                send()
            }
        }
    }

    /** Sends what was recorded since the last send; a failed send keeps the activities for the next. */
    suspend fun send() {
        val activities = interactionService.takeUserActivities()
        val pixels = interactionService.takeTrackingActivities()
        if (!Storyteller.eventTrackingOptions.enableStorytellerTracking) return
        if (activities.isNotEmpty()) {
            val result = apiService.sendInteractions(activities, DiLocator.component().sessionProvider.get().accessToken())
            if (result is OperationResult.Failure) {
                loggingService.e("Interactions not sent: ${result.error}", null)
                activities.forEach(interactionService::addUserActivity)
            }
        }
        pixels.forEach { pixel ->
            try {
                httpClient.newCall(Request.Builder().url(pixel.url).build()).execute().close()
            } catch (e: IOException) {
                loggingService.e("Tracking pixel ${pixel.eventType} not called", e)
            } catch (e: IllegalArgumentException) {
                loggingService.e("Tracking pixel ${pixel.eventType} has no valid url", e)
            }
        }
    }

    private companion object {
        const val SEND_INTERVAL_MS = 3_000L
    }
}
