/*
 * Creates a SettingsRepository on each get from a remote settings source and a UserService.
 */
package com.torsano.data.settings;

import com.torsano.data.storage.UserService;
import com.torsano.remote.settings.RemoteSettingsSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepositoryFactory implements Factory<SettingsRepository> {
    public final Provider<RemoteSettingsSource> remoteSettings;

    /**
     * Supplies the UserService that becomes the repository's second argument.
     */
    public final Provider<UserService> localStorage;

    public SettingsRepositoryFactory(Provider<RemoteSettingsSource> provider, Provider<UserService> provider2) {
        this.remoteSettings = provider;
        this.localStorage = provider2;
    }

    @Override
    public final SettingsRepository get() {
        // Both providers are read at call time, so each repository gets their current values.
        return new SettingsRepository((RemoteSettingsSource) this.remoteSettings.get(), (UserService) this.localStorage.get());
    }

}
