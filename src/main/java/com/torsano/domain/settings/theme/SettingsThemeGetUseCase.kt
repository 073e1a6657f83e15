package com.torsano.domain.settings.theme

import com.torsano.data.settings.SettingsRepository2
import com.torsano.data.settings.theme.SettingsTheme

/**
 * The theme part of the server's settings; the default theme (nothing set) when the settings carry none.
 */
class SettingsThemeGetUseCase(private val settingsRepository: SettingsRepository2) {
    fun execute(): SettingsTheme = settingsRepository.getSettings().theme ?: SettingsTheme()

    operator fun invoke(): SettingsTheme = execute()
}
