/*
 * Dagger factory that makes a sharing-text use case from the injected settings repository.
 */
package com.torsano.domain.clips.share;

import com.torsano.data.settings.SettingsRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareSettingsFactory implements Factory {
    public final Provider<SettingsRepository2> settingsProvider;

    public ShareSettingsFactory(Provider<SettingsRepository2> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new GetSharingTextUseCase(this.settingsProvider.get());
    }
}
