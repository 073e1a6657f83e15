/*
 * Dagger factory that produces a new SearchStoriesDataSource on each get() call, built from the
 * search API, user attributes and user storage values fetched from their providers at that time.
 */
package com.torsano.remote.search;

import com.torsano.data.storage.UserService;
import com.torsano.domain.usecases.attributes.UserAttributes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepositoryFactory implements Factory {
    public final Provider<SearchService> apiProvider;
    public final Provider<UserAttributes> attributesProvider;
    public final Provider<UserService> storageProvider;

    public SearchRepositoryFactory(
            Provider<SearchService> apiProvider,
            Provider<UserAttributes> attributesProvider,
            Provider<UserService> storageProvider
    ) {
        this.apiProvider = apiProvider;
        this.attributesProvider = attributesProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // The result is typed as Object because this class implements the raw Factory interface.
        return new SearchStoriesDataSource(
                apiProvider.get(),
                attributesProvider.get(),
                storageProvider.get()
        );
    }
}
