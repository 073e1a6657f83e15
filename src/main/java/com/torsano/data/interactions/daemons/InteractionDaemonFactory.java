/*
 * Assembles an InteractionsDaemonController for Dagger from an interaction service, the remote
 * API, an OkHttp client, logging and the Android Context. Each get call draws one value from every
 * source and passes them in constructor order, so every call yields a new controller.
 */
package com.torsano.data.interactions.daemons;

import android.content.Context;

import com.torsano.data.interactions.InteractionService;
import com.torsano.data.platform.LoggingService;
import com.torsano.remote.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class InteractionDaemonFactory implements Factory<InteractionsDaemonController> {
    /**
     * Holds the InteractionService source, which fills the controller's first parameter.
     */
    public final Provider<InteractionService> interactionRepository;

    public final Provider<ApiService> remoteApi;

    public final Provider<OkHttpClient> httpClient;

    public final Provider<LoggingService> loggingService;

    /**
     * Typed as a Dagger Factory, which is itself a Provider, so it is read with get like the
     * others.
     */
    public final Factory<Context> contextFactory;

    public InteractionDaemonFactory(Provider<InteractionService> interactionRepository, Provider<ApiService> remoteApi, Provider<OkHttpClient> httpClient, Provider<LoggingService> loggingService, Factory<Context> contextFactory) {
        this.interactionRepository = interactionRepository;
        this.remoteApi = remoteApi;
        this.httpClient = httpClient;
        this.loggingService = loggingService;
        this.contextFactory = contextFactory;
    }

    @Override
    public final InteractionsDaemonController get() {
        // No casts are needed here because the generic types of the five sources already give the
        // values their exact types.
        return new InteractionsDaemonController(this.interactionRepository.get(), this.remoteApi.get(), this.httpClient.get(), this.loggingService.get(), this.contextFactory.get());
    }

}
