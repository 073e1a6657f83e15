package com.torsano.ui.di.modules;

/**
 * Holds the shared {@link PriorityTaskManagerFactory} instance.
 */
public abstract class PriorityTaskManagerModule {
    /**
     * One factory shared by all callers; each get() on it still builds a new manager.
     */
    public static final PriorityTaskManagerFactory INSTANCE = new PriorityTaskManagerFactory();
}
