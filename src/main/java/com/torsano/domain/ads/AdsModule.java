package com.torsano.domain.ads;

/**
 * Holds the shared {@link AdsConstantsFactory} instance.
 */
public abstract class AdsModule {
    /**
     * One shared instance; each get() still returns a new AdsConstants.
     */
    public static final AdsConstantsFactory INSTANCE = new AdsConstantsFactory();
}
