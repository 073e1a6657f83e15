/*
 * Dagger factory that, on each get(), reads five providers (clips API, search service, user
 * attributes, user storage and settings) and passes their values to a new ClipsRemoteService.
 */
package com.torsano.remote.clips;

import com.torsano.data.settings.SettingsRepository2;
import com.torsano.data.storage.UserService;
import com.torsano.domain.usecases.attributes.UserAttributes;
import com.torsano.remote.search.SearchService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() returns Object rather than the service type.
 */
public final class ClipsRepositoryFactory implements Factory {
    public final Provider<ClipsApi> clipsApiProvider;
    public final Provider<SearchService> searchProvider;
    public final Provider<UserAttributes> attributesProvider;
    public final Provider<UserService> storageProvider;
    public final Provider<SettingsRepository2> settingsProvider;

    /**
     * The constructor only stores the providers; nothing is resolved until get() runs, so whether
     * calls share dependency instances depends on each provider.
     */
    public ClipsRepositoryFactory(
            Provider<ClipsApi> clipsApiProvider,
            Provider<SearchService> searchProvider,
            Provider<UserAttributes> attributesProvider,
            Provider<UserService> storageProvider,
            Provider<SettingsRepository2> settingsProvider
    ) {
        this.clipsApiProvider = clipsApiProvider;
        this.searchProvider = searchProvider;
        this.attributesProvider = attributesProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Argument order mirrors the field order and has to line up with the ClipsRemoteService
        // constructor parameters.
        return new ClipsRemoteService(
                clipsApiProvider.get(),
                searchProvider.get(),
                attributesProvider.get(),
                storageProvider.get(),
                settingsProvider.get()
        );
    }
}
