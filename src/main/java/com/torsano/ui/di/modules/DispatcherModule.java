package com.torsano.ui.di.modules;

/**
 * Holds the shared {@link IoDispatcherFactory} instance.
 */
public abstract class DispatcherModule {
    /**
     * The factory is stateless, so this one static instance serves every injection of the
     * dispatcher.
     */
    public static final IoDispatcherFactory INSTANCE = new IoDispatcherFactory();
}
