/*
 * Dagger factory that builds a new Media3 PriorityTaskManager on each get() call, so every call
 * returns a fresh instance.
 */
package com.torsano.ui.di.modules;

import androidx.media3.common.PriorityTaskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PriorityTaskManagerFactory
        implements Factory<PriorityTaskManager> {
    @Override
    public PriorityTaskManager get() {
        return Preconditions.checkNotNullFromProvides(new PriorityTaskManager());
    }
}
