/*
 * Dagger factory for AnalyticsRecorder that combines the user storage service, the interaction
 * service and the daemon controller.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.data.interactions.InteractionService;
import com.torsano.data.interactions.daemons.InteractionsDaemonController;
import com.torsano.data.storage.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsRecorderFactory implements Factory {
    public final Provider<InteractionService> interactionsProvider;
    public final Provider<InteractionsDaemonController> daemonsProvider;
    public final Provider<UserService> storageProvider;

    /**
     * Construction only records the providers and calls none of them, so a failing provider
     * surfaces later, from get.
     */
    public AnalyticsRecorderFactory(Provider<UserService> storageProvider, Provider<InteractionService> interactionsProvider, Provider<InteractionsDaemonController> daemonsProvider) {
        this.storageProvider = storageProvider;
        this.interactionsProvider = interactionsProvider;
        this.daemonsProvider = daemonsProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Every get resolves the three providers and returns a distinct AnalyticsRecorder, in
        // storage, interactions, daemons order, and keeps no reference to recorders made before.
        UserService storage = this.storageProvider.get();
        InteractionService interactions = this.interactionsProvider.get();
        InteractionsDaemonController daemons = this.daemonsProvider.get();
        return new AnalyticsRecorder(storage, interactions, daemons);
    }
}
