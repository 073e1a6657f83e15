/*
 * Creates a SettingsRepository3 on each get by asking the SettingsRepositoryFactory for a
 * SettingsRepository and pairing it with a KeyValueStore.
 */
package com.torsano.data.settings;

import com.torsano.data.storage.KeyValueStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory<SettingsRepository3> {
    /**
     * Typed as the concrete factory rather than a Provider, so each get here also constructs a new
     * SettingsRepository.
     */
    public final SettingsRepositoryFactory settingsRepository;

    public final Provider<KeyValueStore> localStorage;

    public SettingsStoreFactory(SettingsRepositoryFactory factory, Provider<KeyValueStore> provider2) {
        this.settingsRepository = factory;
        this.localStorage = provider2;
    }

    @Override
    public final SettingsRepository3 get() {
        return new SettingsRepository3((SettingsRepository) this.settingsRepository.get(), (KeyValueStore) this.localStorage.get());
    }

}
