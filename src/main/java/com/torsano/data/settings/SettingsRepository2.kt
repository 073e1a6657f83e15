package com.torsano.data.settings

import com.torsano.domain.settings.entities.Settings

/**
 * The SDK settings the server sent for this app.
 */
interface SettingsRepository2 {
    fun getSettings(): Settings
}
