/*
 * Dagger factory that builds a StoryRepository from an ApiService and a SearchService, asking both
 * providers for a value each time get() is called.
 */
package com.torsano.remote.story;

import com.torsano.remote.api.ApiService;
import com.torsano.remote.search.SearchService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Raw Factory type: get() hands back Object, not StoryRepository.
 */
public final class StoryRepositoryFactory implements Factory {
    public final Provider<ApiService> storyApiProvider;
    public final Provider<SearchService> searchProvider;

    public StoryRepositoryFactory(
            Provider<ApiService> storyApiProvider,
            Provider<SearchService> searchProvider
    ) {
        this.storyApiProvider = storyApiProvider;
        this.searchProvider = searchProvider;
    }

    @Override
    public final Object get() {
        return new StoryRepository(
                storyApiProvider.get(),
                searchProvider.get()
        );
    }
}
