package com.torsano.data.interactions.daemons;

import android.content.Context;

import com.torsano.data.interactions.InteractionService;
import com.torsano.data.platform.LoggingService;
import com.torsano.remote.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds a new InteractionsDaemonController per get() from the interaction service, API, HTTP
 * client, logging and Context.
 */
public final class InteractionDaemonFactory implements Factory<InteractionsDaemonController> {
    public final Provider<InteractionService> interactionRepository;

    public final Provider<ApiService> remoteApi;

    public final Provider<OkHttpClient> httpClient;

    public final Provider<LoggingService> platformEnvironment;

    public final Factory<Context> contextFactory;

    public InteractionDaemonFactory(Provider<InteractionService> provider, Provider<ApiService> provider2, Provider<OkHttpClient> provider3, Provider<LoggingService> provider4, Factory<Context> factory) {
        this.interactionRepository = provider;
        this.remoteApi = provider2;
        this.httpClient = provider3;
        this.platformEnvironment = provider4;
        this.contextFactory = factory;
    }

    @Override
    public final InteractionsDaemonController get() {
        // All five dependencies are resolved at call time in the controller's constructor order.
        return new InteractionsDaemonController((InteractionService) this.interactionRepository.get(), (ApiService) this.remoteApi.get(), (OkHttpClient) this.httpClient.get(), (LoggingService) this.platformEnvironment.get(), (Context) this.contextFactory.get());
    }

}
