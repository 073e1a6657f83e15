package com.torsano.data.settings

import com.torsano.data.platform.LoggingService
import com.torsano.domain.entities.Error
import com.torsano.domain.settings.entities.Settings
import com.torsano.remote.api.ApiService
import com.torsano.remote.common.result.OperationResult

/**
 * Loads the settings from the server and keeps them; until a load succeeds the defaults apply.
 */
class SettingsServiceImpl(
    private val apiService: ApiService,
    private val loggingService: LoggingService,
) : SettingsService, SettingsRepository2 {

    @Volatile
    private var settings: Settings? = null

    override fun currentSettings(): Settings = settings ?: Settings.DEFAULT

    override fun getSettings(): Settings = currentSettings()

    /** The loaded settings, or the error that kept them from the server. */
    suspend fun loadSettings(): kotlin.Result<Settings> =
        when (val result = apiService.getSettings()) {
            is OperationResult.Success -> {
                settings = result.data
                kotlin.Result.success(result.data)
            }
            is OperationResult.Failure -> {
                loggingService.e("Settings not loaded", result.error)
                kotlin.Result.failure(Error.SettingsError(result.error as? Exception))
            }
        }
}
