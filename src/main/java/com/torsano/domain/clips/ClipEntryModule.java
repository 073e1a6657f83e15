package com.torsano.domain.clips;

/**
 * Holds the shared {@link ClipEntryFactory} instance.
 */
public abstract class ClipEntryModule {
    /**
     * One shared factory; each get() still returns a new ClipUtils.
     */
    public static final ClipEntryFactory INSTANCE = new ClipEntryFactory();
}
