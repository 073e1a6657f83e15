/*
 * Dagger factory that builds a new CardRepository on each get() call from a card service, user
 * attributes and user storage, each read from its provider at that moment.
 */
package com.torsano.remote.card;

import com.torsano.data.storage.UserService;
import com.torsano.domain.usecases.attributes.UserAttributes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardRepositoryFactory implements Factory {
    public final Provider<CardService> dataSourceProvider;
    public final Provider<UserAttributes> attributesProvider;
    public final Provider<UserService> storageProvider;

    public CardRepositoryFactory(
            Provider<CardService> dataSourceProvider,
            Provider<UserAttributes> attributesProvider,
            Provider<UserService> storageProvider
    ) {
        this.dataSourceProvider = dataSourceProvider;
        this.attributesProvider = attributesProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // Arguments go in the order data source, attributes, storage; because the raw Factory type
        // is implemented, the result is returned as Object.
        return new CardRepository(
                dataSourceProvider.get(),
                attributesProvider.get(),
                storageProvider.get()
        );
    }
}
