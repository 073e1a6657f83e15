/*
 * Dagger factory that wraps the context from the given factory in a new WebLinkManager on each get
 * call, so instances are not shared.
 */
package com.torsano.ui.common;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextHolderFactory implements Factory {
    public final Factory contextFactory;

    public ContextHolderFactory(Factory contextFactory) {
        this.contextFactory = contextFactory;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextFactory.get();
        return new WebLinkManager(context);
    }
}
