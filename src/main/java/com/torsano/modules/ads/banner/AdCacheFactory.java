package com.torsano.modules.ads.banner;

import dagger.internal.Factory;

public final class AdCacheFactory implements Factory {
    @Override
    public final Object get() {
        // Returns a fresh AdEventHolder on every call and caches nothing.
        return new AdEventHolder();
    }
}
