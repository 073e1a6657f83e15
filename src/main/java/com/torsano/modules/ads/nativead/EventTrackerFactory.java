package com.torsano.modules.ads.nativead;

import dagger.internal.Factory;

public final class EventTrackerFactory implements Factory {
    @Override
    public final Object get() {
        // No dependencies; a new controller is built on each call.
        return new NativeAdController();
    }
}
