/*
 * Dagger factory whose get() returns a newly constructed NativeAdController each time it is
 * called.
 */
package com.torsano.modules.ads.nativead;

import dagger.internal.Factory;

public final class EventTrackerFactory implements Factory<NativeAdController> {
    @Override
    public final NativeAdController get() {
        return new NativeAdController();
    }
}
