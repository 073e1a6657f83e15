/*
 * Dagger factory that assembles a BasicActivityTracker from three injected services: user storage,
 * interactions and the interactions daemon controller.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.data.interactions.InteractionService;
import com.torsano.data.interactions.daemons.InteractionsDaemonController;
import com.torsano.data.storage.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsEventFactory implements Factory {
    public final Provider<InteractionService> interactionsProvider;
    public final Provider<InteractionsDaemonController> daemonsProvider;
    public final Provider<UserService> storageProvider;

    /**
     * The constructor takes storage first, while the fields list interactions first, so wiring
     * code must pass providers in the constructor's order.
     */
    public AnalyticsEventFactory(Provider<UserService> storageProvider, Provider<InteractionService> interactionsProvider, Provider<InteractionsDaemonController> daemonsProvider) {
        this.storageProvider = storageProvider;
        this.interactionsProvider = interactionsProvider;
        this.daemonsProvider = daemonsProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each get call pulls all three dependencies afresh and wraps them in a new tracker, in
        // storage, interactions, daemons order.
        UserService storage = this.storageProvider.get();
        InteractionService interactions = this.interactionsProvider.get();
        InteractionsDaemonController daemons = this.daemonsProvider.get();
        return new BasicActivityTracker(storage, interactions, daemons);
    }
}
