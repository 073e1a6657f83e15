/*
 * Dagger factory that produces an AnalyticsHandler from the user storage service, the interaction
 * service and the interactions daemon controller.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.data.interactions.InteractionService;
import com.torsano.data.interactions.daemons.InteractionsDaemonController;
import com.torsano.data.storage.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsHandlerFactory implements Factory {
    public final Provider<InteractionService> interactionsProvider;
    public final Provider<UserService> storageProvider;
    public final Provider<InteractionsDaemonController> daemonsProvider;

    /**
     * Parameter order is storage, interactions, daemons, and because the three provider types
     * differ, swapped arguments fail to compile rather than mix up services.
     */
    public AnalyticsHandlerFactory(Provider<UserService> storageProvider, Provider<InteractionService> interactionsProvider, Provider<InteractionsDaemonController> daemonsProvider) {
        this.storageProvider = storageProvider;
        this.interactionsProvider = interactionsProvider;
        this.daemonsProvider = daemonsProvider;
    }

    @Override
    public final Object get() {
        // All three providers are read on every call, so each handler gets whatever instances the
        // providers hand out at that time.
        UserService userService = storageProvider.get();
        InteractionService interactionService = interactionsProvider.get();
        InteractionsDaemonController daemons = daemonsProvider.get();

        return new AnalyticsHandler(
                userService,
                interactionService,
                daemons
        );
    }
}
