package com.torsano.data.settings

import com.torsano.domain.settings.entities.Settings

/**
 * The settings of the app's SDK account, as last loaded from the server.
 */
interface SettingsService {
    fun currentSettings(): Settings
}
