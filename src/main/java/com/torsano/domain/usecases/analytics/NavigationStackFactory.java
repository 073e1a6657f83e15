package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;

public final class NavigationStackFactory implements Factory {
    @Override
    public final Object get() {
        return new ClipStacks(
                new NavigationStack(),
                new NavigationStack()
        );
    }
}
