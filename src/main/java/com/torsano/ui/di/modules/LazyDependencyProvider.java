/*
 * Implements LazyProvider; its Lazy runs LazyDependencyInitializer.INSTANCE on first access, then
 * caches the result.
 */
package com.torsano.ui.di.modules;

import com.torsano.ui.di.provider.LazyProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyDependencyProvider implements LazyProvider {
    public final Lazy lazyInstance = LazyKt.lazy(LazyDependencyInitializer.INSTANCE);
}
