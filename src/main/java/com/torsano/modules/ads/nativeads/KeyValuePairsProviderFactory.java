/*
 * A Dagger factory with no dependencies, so each get call builds a new AdTrackingParams and no
 * instance is shared.
 */
package com.torsano.modules.ads.nativeads;

import dagger.internal.Factory;

public final class KeyValuePairsProviderFactory implements Factory<AdTrackingParams> {
    public static final KeyValuePairsProviderFactory INSTANCE = new KeyValuePairsProviderFactory();

    @Override
    public final AdTrackingParams get() {
        return new AdTrackingParams();
    }
}
