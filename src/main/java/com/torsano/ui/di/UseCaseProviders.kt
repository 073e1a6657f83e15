package com.torsano.ui.di

import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase

/** The use cases the screens' factories build from the SDK's graph. */
internal object UseCaseProviders {
    fun settingsThemeGetUseCase(component: AppComponent) =
        SettingsThemeGetUseCase(component.settingsServiceProvider.get() as SettingsRepository2)
}
