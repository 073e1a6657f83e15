/*
 * Dagger factory that, on each get call, draws one value from each of six providers and passes
 * them to a new StoryAdsService_Factory. No result is cached here, so every call builds a new
 * object and queries each provider again.
 */
package com.torsano.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import com.torsano.data.ads.AdsDelegateProvider;
import com.torsano.data.ads.ClientAdsProvider;
import com.torsano.data.platform.LoggingService;
import com.torsano.domain.ads.ports.AdsContextProvider;
import com.torsano.domain.ads.ports.AdsPort;

public final class AdsViewModelFactory implements Factory {

    public final Provider scopeProvider;
    public final Provider adsLoaderProvider;
    public final Provider adsSourceProvider;
    public final Provider adsRepositoryProvider;
    public final Provider platformProvider;
    public final Provider adsPortProvider;

    /**
     * Wiring must follow this parameter order, not the field order. Every parameter is a raw
     * Provider, so swapping two still compiles and only fails later, when get casts the values.
     */
    public AdsViewModelFactory(Provider adsRepositoryProvider, Provider platformProvider, Provider scopeProvider, Provider adsSourceProvider, Provider adsPortProvider, Provider adsLoaderProvider) {
        this.adsRepositoryProvider = adsRepositoryProvider;
        this.platformProvider = platformProvider;
        this.scopeProvider = scopeProvider;
        this.adsSourceProvider = adsSourceProvider;
        this.adsPortProvider = adsPortProvider;
        this.adsLoaderProvider = adsLoaderProvider;
    }

    @Override
    public final Object get() {
        // Values are cast in this order: repository, logging, scope, client source, port, context.
        // A provider that yields the wrong type throws ClassCastException here.
        return new StoryAdsService_Factory((AdsDelegateProvider) adsRepositoryProvider.get(), (LoggingService) platformProvider.get(), (CoroutineScope) scopeProvider.get(), (ClientAdsProvider) adsSourceProvider.get(), (AdsPort) adsPortProvider.get(), (AdsContextProvider) adsLoaderProvider.get());
    }
}
