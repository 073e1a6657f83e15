/*
 * Dagger factory whose get() builds a fresh AdEventHolder on every call.
 */
package com.torsano.modules.ads.banner;

import dagger.internal.Factory;

public final class AdCacheFactory implements Factory<AdEventHolder> {
    @Override
    public final AdEventHolder get() {
        return new AdEventHolder();
    }
}
