/*
 * Dagger factory that builds a new LazyDependencyProvider on each get(), so each result holds its
 * own, separately initialized Lazy.
 */
package com.torsano.ui.di.modules;

import com.torsano.ui.di.provider.LazyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LazyProviderFactory implements Factory<LazyProvider> {
    @Override
    public LazyProvider get() {
        return Preconditions.checkNotNullFromProvides(new LazyDependencyProvider());
    }
}
