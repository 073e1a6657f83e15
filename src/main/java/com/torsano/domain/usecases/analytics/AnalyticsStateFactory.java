/*
 * Dagger factory whose get returns a ClipAnalyticsTracker3 built from user storage, interactions
 * and the interactions daemon controller.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.data.interactions.InteractionService;
import com.torsano.data.interactions.daemons.InteractionsDaemonController;
import com.torsano.data.storage.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsStateFactory implements Factory {
    public final Provider<InteractionService> interactionsProvider;
    public final Provider<InteractionsDaemonController> daemonsProvider;
    public final Provider<UserService> storageProvider;

    /**
     * Arguments arrive as storage, interactions, daemons, and the fields keep the providers unread
     * until get runs.
     */
    public AnalyticsStateFactory(Provider<UserService> storageProvider, Provider<InteractionService> interactionsProvider, Provider<InteractionsDaemonController> daemonsProvider) {
        this.storageProvider = storageProvider;
        this.interactionsProvider = interactionsProvider;
        this.daemonsProvider = daemonsProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Dependencies are requested in the same order they are handed to ClipAnalyticsTracker3,
        // and a fresh tracker is made on each call; the result is typed Object, so callers cast
        // it.
        UserService storage = storageProvider.get();
        InteractionService interactions = interactionsProvider.get();
        InteractionsDaemonController daemons = daemonsProvider.get();

        return new ClipAnalyticsTracker3(
                storage,
                interactions,
                daemons
        );
    }
}
