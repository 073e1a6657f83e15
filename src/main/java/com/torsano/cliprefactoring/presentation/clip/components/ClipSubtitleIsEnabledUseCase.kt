package com.torsano.cliprefactoring.presentation.clip.components

import com.torsano.data.settings.SettingsRepository2

/** Whether the settings let clips show captions. */
internal class ClipSubtitleIsEnabledUseCase(val settingsRepository: SettingsRepository2)
