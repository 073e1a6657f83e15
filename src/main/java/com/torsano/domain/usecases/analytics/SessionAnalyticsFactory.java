/*
 * Dagger factory that builds a ClipAnalyticsTracker from a clip scope, the FeedTypeNames singleton
 * and the storage, interaction and daemon services.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.data.ClipScope;
import com.torsano.data.interactions.InteractionService;
import com.torsano.data.interactions.daemons.InteractionsDaemonController;
import com.torsano.data.storage.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionAnalyticsFactory implements Factory {
    /**
     * Four inputs are injected, but FeedTypeNames is not, because get reads its static INSTANCE
     * directly.
     */
    public final Factory<ClipScope> useCaseFactory;
    public final Provider<InteractionService> interactionsProvider;
    public final Provider<InteractionsDaemonController> daemonsProvider;
    public final Provider<UserService> storageProvider;

    /**
     * Constructor order is scope, storage, interactions, daemons, and the providers are not read
     * until get.
     */
    public SessionAnalyticsFactory(Factory<ClipScope> useCaseFactory, Provider<UserService> storageProvider, Provider<InteractionService> interactionsProvider, Provider<InteractionsDaemonController> daemonsProvider) {
        this.useCaseFactory = useCaseFactory;
        this.storageProvider = storageProvider;
        this.interactionsProvider = interactionsProvider;
        this.daemonsProvider = daemonsProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each call resolves the scope and the three providers and passes them to a new
        // ClipAnalyticsTracker, with the same FeedTypeNames instance in second place.
        ClipScope scope = useCaseFactory.get();
        FeedTypeNames names = FeedTypeNames.INSTANCE;
        UserService storage = storageProvider.get();
        InteractionService interactions = interactionsProvider.get();
        InteractionsDaemonController daemons = daemonsProvider.get();

        return new ClipAnalyticsTracker(
                scope,
                names,
                storage,
                interactions,
                daemons
        );
    }
}
