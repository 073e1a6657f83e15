package com.torsano.ui.di.modules;

/**
 * Holds the shared {@link LifecycleOwnerFactory} instance.
 */
public abstract class LifecycleOwnerModule {
    /**
     * A reused factory; the owner it returns is read from a field at each get().
     */
    public static final LifecycleOwnerFactory INSTANCE = new LifecycleOwnerFactory();
}
