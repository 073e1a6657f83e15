package com.torsano.modules.ads.nativeads;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdActionFactory implements Factory<NativeAdCache> {
    public final Provider<AdCoroutineScopeHolder> eventTrackerProvider;

    public AdActionFactory(Provider<AdCoroutineScopeHolder> eventTrackerProvider) {
        this.eventTrackerProvider = eventTrackerProvider;
    }

    @Override
    public final NativeAdCache get() {
        // Each call builds a new NativeAdCache and asks the provider for the event tracker again.
        return new NativeAdCache(new AdActionBuilder(), this.eventTrackerProvider.get());
    }
}
