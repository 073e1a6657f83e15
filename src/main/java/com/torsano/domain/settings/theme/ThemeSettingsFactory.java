/*
 * Dagger factory that makes a theme settings use case from the injected settings repository.
 */
package com.torsano.domain.settings.theme;

import com.torsano.data.settings.SettingsRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeSettingsFactory implements Factory {
    public final Provider<SettingsRepository2> settingsProvider;

    public ThemeSettingsFactory(Provider<SettingsRepository2> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new SettingsThemeGetUseCase(this.settingsProvider.get());
    }
}
