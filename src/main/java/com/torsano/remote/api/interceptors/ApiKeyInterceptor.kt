package com.torsano.remote.api.interceptors

import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.PreferenceService
import com.torsano.ui.util.UiUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the API key the SDK was initialized with, and the kind of device, to each call to the SDK's API.
 */
class ApiKeyInterceptor(
    private val storage: PreferenceService,
    private val logger: LoggingService,
    private val uiUtils: UiUtils,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(
            request.newBuilder()
                .header(API_KEY_HEADER, storage.getApiKey())
                .header(DEVICE_HEADER, uiUtils.deviceType())
                .build()
        )
        if (response.code == 401) {
            logger.d("The API key was refused: ${request.method} ${request.url.encodedPath}")
        }
        return response
    }

    companion object {
        const val API_KEY_HEADER = "x-storyteller-api-key"
        const val DEVICE_HEADER = "x-storyteller-device"
    }
}
