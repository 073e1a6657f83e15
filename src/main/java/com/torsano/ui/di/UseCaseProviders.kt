package com.torsano.ui.di

/** The use cases the screens' factories build from the SDK's graph (the graph's own builders). */
internal object UseCaseProviders {
    fun settingsThemeGetUseCase(component: AppComponent) = AppComponent.settingsThemeGetUseCase(component)
}
