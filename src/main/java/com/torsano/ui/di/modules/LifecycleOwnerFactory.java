/*
 * Dagger factory that reads Trackable2.lifecycleOwner anew on each get() and throws
 * NullPointerException while that field is null.
 */
package com.torsano.ui.di.modules;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleOwnerFactory implements Factory<LifecycleOwner> {
    @Override
    public LifecycleOwner get() {
        return Preconditions.checkNotNullFromProvides(Trackable2.lifecycleOwner);
    }
}
