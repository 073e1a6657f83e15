/*
 * Dagger factory that builds a new AdsServiceImpl_Factory on each get call from six providers. It
 * uses the same six dependency types as AdsViewModelFactory, but its constructor takes the client
 * ads source before the coroutine scope.
 */
package com.torsano.data.ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import com.torsano.data.platform.LoggingService;
import com.torsano.domain.ads.ports.AdsContextProvider;
import com.torsano.domain.ads.ports.AdsPort;

public final class AdsServiceFactory implements Factory {

    public final Provider scopeProvider;
    public final Provider adsLoaderProvider;
    public final Provider adsSourceProvider;
    public final Provider adsRepositoryProvider;
    public final Provider adsPortProvider;
    public final Provider platformProvider;

    /**
     * Parameter order is positional and differs from AdsViewModelFactory, where the scope comes
     * before the client source.
     */
    public AdsServiceFactory(Provider adsRepositoryProvider, Provider platformProvider, Provider adsSourceProvider, Provider scopeProvider, Provider adsPortProvider, Provider adsLoaderProvider) {
        this.adsRepositoryProvider = adsRepositoryProvider;
        this.platformProvider = platformProvider;
        this.adsSourceProvider = adsSourceProvider;
        this.scopeProvider = scopeProvider;
        this.adsPortProvider = adsPortProvider;
        this.adsLoaderProvider = adsLoaderProvider;
    }

    @Override
    public final Object get() {
        // Here adsPortProvider is cast to AdsContextProvider and adsLoaderProvider to AdsPort, the
        // reverse of the mapping in AdsViewModelFactory. The bindings behind these providers must
        // match these casts.
        return new AdsServiceImpl_Factory((AdsDelegateProvider) adsRepositoryProvider.get(), (LoggingService) platformProvider.get(), (ClientAdsProvider) adsSourceProvider.get(), (CoroutineScope) scopeProvider.get(), (AdsContextProvider) adsPortProvider.get(), (AdsPort) adsLoaderProvider.get());
    }
}
