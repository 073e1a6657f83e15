/*
 * Dagger factory that builds a new ClipCacheDataSource2 on each get call from a Context and a
 * CacheMemoryStorage. The context comes from another Factory and the cache from a Provider, so
 * whether instances share one cache depends on how that provider is scoped.
 */
package com.torsano.cliprefactoring.data.datasource.clip;

import android.content.Context;

import com.torsano.cliprefactoring.data.cache.CacheMemoryStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipLocalDataSourceFactory implements Factory {
    public final Factory contextFactory;
    public final Provider cacheProvider;

    public ClipLocalDataSourceFactory(Factory contextFactory, Provider cacheProvider) {
        this.contextFactory = contextFactory;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context)this.contextFactory.get();
        CacheMemoryStorage cache = (CacheMemoryStorage)this.cacheProvider.get();
        return new ClipCacheDataSource2(context, cache);
    }
}
