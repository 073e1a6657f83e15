/*
 * Dagger factory that creates a new LastClipStore on each get call, passing it the coroutine scope
 * from the injected provider.
 */
package com.torsano.ui.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ScopedRunnerFactory implements Factory {
    public final Provider scopeProvider;

    public ScopedRunnerFactory(Provider scopeProvider) {
        this.scopeProvider = scopeProvider;
    }

    @Override
    public final Object get() {
        // The cast fails with ClassCastException if the provider yields something other than a
        // scope.
        CoroutineScope scope = (CoroutineScope) scopeProvider.get();
        return new LastClipStore(scope);
    }
}
