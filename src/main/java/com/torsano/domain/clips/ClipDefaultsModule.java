package com.torsano.domain.clips;

/**
 * Holds the shared {@link ClipDefaultsFactory} instance.
 */
public abstract class ClipDefaultsModule {
    /**
     * One shared factory; each get() still returns a new ClipDefaults.
     */
    public static final ClipDefaultsFactory INSTANCE = new ClipDefaultsFactory();
}
