/*
 * Hands out the kotlinx Dispatchers.IO dispatcher as a Dagger Factory; get() fetches it on each
 * call and throws NullPointerException if it is null.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class IoDispatcherFactory implements Factory<CoroutineDispatcher> {
    @Override
    public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
    }
}
