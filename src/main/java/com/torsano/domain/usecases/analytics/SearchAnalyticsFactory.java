/*
 * Dagger factory that creates a StoryActivityTracker from a clip scope and the storage,
 * interaction and daemon-controller services.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.data.ClipScope;
import com.torsano.data.interactions.InteractionService;
import com.torsano.data.interactions.daemons.InteractionsDaemonController;
import com.torsano.data.storage.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchAnalyticsFactory implements Factory {
    /**
     * The clip scope source is a Dagger Factory, read through get like the plain providers beside
     * it.
     */
    public final Factory<ClipScope> useCaseFactory;
    public final Provider<InteractionService> interactionsProvider;
    public final Provider<InteractionsDaemonController> daemonsProvider;
    public final Provider<UserService> storageProvider;

    public SearchAnalyticsFactory(Factory<ClipScope> useCaseFactory, Provider<UserService> storageProvider, Provider<InteractionService> interactionsProvider, Provider<InteractionsDaemonController> daemonsProvider) {
        this.useCaseFactory = useCaseFactory;
        this.storageProvider = storageProvider;
        this.interactionsProvider = interactionsProvider;
        this.daemonsProvider = daemonsProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // All four dependencies are resolved on every call, scope first, in the order the
        // tracker's constructor takes them, and a new StoryActivityTracker is returned, so nothing
        // is cached between calls.
        ClipScope scope = useCaseFactory.get();
        UserService storage = storageProvider.get();
        InteractionService interactions = interactionsProvider.get();
        InteractionsDaemonController daemons = daemonsProvider.get();

        return new StoryActivityTracker(
                scope,
                storage,
                interactions,
                daemons
        );
    }
}
