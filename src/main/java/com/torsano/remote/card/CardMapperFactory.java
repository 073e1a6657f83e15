/*
 * Dagger factory that wraps the CardMapper taken from its provider in a new CardSource each time
 * get() runs.
 */
package com.torsano.remote.card;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardMapperFactory implements Factory {
    public final Provider<CardMapper> sourceProvider;

    public CardMapperFactory(Provider<CardMapper> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Object get() {
        return new CardSource(sourceProvider.get());
    }
}
