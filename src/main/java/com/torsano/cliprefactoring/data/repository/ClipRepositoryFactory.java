/*
 * Dagger factory that assembles a new ClipRepositoryImpl on each get call. The remote and local
 * sources come from their concrete factories, which also build new objects every time, so no two
 * repositories share data source objects. The cache port, user attributes and user storage come
 * from Providers, and their scoping decides whether those are shared.
 */
package com.torsano.cliprefactoring.data.repository;

import com.torsano.cliprefactoring.data.datasource.clip.ClipDataSourceApi;
import com.torsano.cliprefactoring.data.datasource.clip.ClipCacheDataSource;
import com.torsano.cliprefactoring.data.datasource.clip.ClipLocalDataSourceFactory;
import com.torsano.cliprefactoring.data.datasource.clip.ClipRemoteDataSourceFactory;
import com.torsano.data.clips.ports.ClipsCachePort;
import com.torsano.data.storage.UserService;
import com.torsano.domain.usecases.attributes.UserAttributes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipRepositoryFactory implements Factory {
    public final ClipRemoteDataSourceFactory remoteFactory;
    public final ClipLocalDataSourceFactory localFactory;
    public final Provider portProvider;
    public final Provider attributesProvider;
    public final Provider storageProvider;

    public ClipRepositoryFactory(ClipRemoteDataSourceFactory remoteFactory, ClipLocalDataSourceFactory localFactory, Provider portProvider, Provider attributesProvider, Provider storageProvider) {
        this.remoteFactory = remoteFactory;
        this.localFactory = localFactory;
        this.portProvider = portProvider;
        this.attributesProvider = attributesProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // The value is typed only as the empty ClipDataSourceApi, but it is a ClipFeedRepository
        // built by the remote factory.
        ClipDataSourceApi remote = (ClipDataSourceApi)this.remoteFactory.get();
        ClipCacheDataSource local = (ClipCacheDataSource)this.localFactory.get();
        ClipsCachePort port = (ClipsCachePort)this.portProvider.get();
        UserAttributes attributes = (UserAttributes)this.attributesProvider.get();
        UserService storage = (UserService)this.storageProvider.get();
        // All five dependencies are fetched before construction, so a provider that throws leaves
        // no partly built repository.
        return new ClipRepositoryImpl(remote, local, port, attributes, storage);
    }
}
