/*
 * Dagger factory that builds a new NetworkStorage from an ApiService and a UserService on every
 * get call, querying both providers each time.
 */
package com.torsano.data.ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.torsano.data.storage.UserService;
import com.torsano.remote.api.ApiService;

public final class NetworkStorageFactory implements Factory {

    public final Provider apiProvider;
    public final Provider storageProvider;

    public NetworkStorageFactory(Provider apiProvider, Provider storageProvider) {
        this.apiProvider = apiProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        return new NetworkStorage((ApiService) apiProvider.get(), (UserService) storageProvider.get());
    }
}
