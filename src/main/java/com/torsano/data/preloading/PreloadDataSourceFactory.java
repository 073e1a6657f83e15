/*
 * Constructs a PreloadDataSource for Dagger from two CacheDataSource factories, an HTTP data
 * source factory, a coroutine scope, logging, a media3 PriorityTaskManager and the status
 * repository. A new instance is built on each get call with one value from every provider, passed
 * in constructor order.
 */
package com.torsano.data.preloading;

import androidx.media3.common.PriorityTaskManager;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PreloadDataSourceFactory implements Factory<PreloadDataSource> {
    /**
     * This cache factory feeds the first constructor parameter.
     */
    public final Provider<CacheDataSource.Factory> cacheFactory;

    /**
     * Same type as cacheFactory, so only position tells the two apart: this one feeds the second
     * parameter, and swapping them would still compile.
     */
    public final Provider<CacheDataSource.Factory> downloadCacheFactory;

    public final Provider<DefaultHttpDataSource.Factory> httpFactory;

    public final Provider<CoroutineScope> scope;

    public final Provider<LoggingService> platformEnvironment;

    /**
     * Supplies the media3 PriorityTaskManager passed as the sixth argument.
     */
    public final Provider<PriorityTaskManager> priorityManager;

    public final Provider<StatusRepository> stories;

    public PreloadDataSourceFactory(Provider<CacheDataSource.Factory> provider, Provider<CacheDataSource.Factory> provider2, Provider<DefaultHttpDataSource.Factory> provider3, Provider<CoroutineScope> provider4, Provider<LoggingService> provider5, Provider<PriorityTaskManager> provider6, Provider<StatusRepository> provider7) {
        this.cacheFactory = provider;
        this.downloadCacheFactory = provider2;
        this.httpFactory = provider3;
        this.scope = provider4;
        this.platformEnvironment = provider5;
        this.priorityManager = provider6;
        this.stories = provider7;
    }

    @Override
    public final PreloadDataSource get() {
        // Argument order mirrors the constructor; with two CacheDataSource.Factory parameters of
        // the same type, the compiler cannot catch a swap between the first two.
        return new PreloadDataSource((CacheDataSource.Factory) this.cacheFactory.get(), (CacheDataSource.Factory) this.downloadCacheFactory.get(), (DefaultHttpDataSource.Factory) this.httpFactory.get(), (CoroutineScope) this.scope.get(), (LoggingService) this.platformEnvironment.get(), (PriorityTaskManager) this.priorityManager.get(), (StatusRepository) this.stories.get());
    }

}
