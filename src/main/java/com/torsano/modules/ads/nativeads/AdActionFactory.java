package com.torsano.modules.ads.nativeads;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdActionFactory implements Factory<NativeAdCache> {
    public final Provider<AdCoroutineScopeHolder> eventUrlBuilderProvider;

    public AdActionFactory(Provider<AdCoroutineScopeHolder> eventUrlBuilderProvider) {
        this.eventUrlBuilderProvider = eventUrlBuilderProvider;
    }

    @Override
    public final NativeAdCache get() {
        // Each call builds a new NativeAdCache and asks the provider for the URL builder again.
        return new NativeAdCache(new AdActionBuilder(), this.eventUrlBuilderProvider.get());
    }
}
