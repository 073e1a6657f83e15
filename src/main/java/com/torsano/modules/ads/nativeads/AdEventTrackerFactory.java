package com.torsano.modules.ads.nativeads;

import dagger.internal.Factory;

public final class AdEventTrackerFactory implements Factory<AdCoroutineScopeHolder> {
    public static final AdEventTrackerFactory INSTANCE = new AdEventTrackerFactory();

    @Override
    public final AdCoroutineScopeHolder get() {
        // No dependencies; a new scope holder is built on each call.
        return new AdCoroutineScopeHolder();
    }
}
