package com.torsano.ui.di.modules;

/**
 * Holds the shared {@link SharedInstanceFactory} instance.
 */
public abstract class SharedInstanceModule {
    /**
     * A single factory kept in a static field and reused by every reference to it.
     */
    public static final SharedInstanceFactory INSTANCE = new SharedInstanceFactory();
}
