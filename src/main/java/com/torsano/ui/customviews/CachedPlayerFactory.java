/*
 * Dagger factory that builds a ClipsListController from six sources: an Android context, a logging
 * service, a preload manager, a media3 PriorityTaskManager, a media3 CacheDataSource.Factory and a
 * coroutine scope. It has no create or newInstance helpers, so the constructor stores the sources
 * and get() does all the work.
 */
package com.torsano.ui.customviews;

import android.content.Context;

import androidx.media3.common.PriorityTaskManager;
import androidx.media3.datasource.cache.CacheDataSource;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.preloading.PreloadManager2;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CachedPlayerFactory implements Factory<ClipsListController> {
  /**
   * Declared as a dagger Factory rather than a Provider, but Factory extends Provider and only
   * get() is called on it.
   */
  public final Factory<Context> contextProvider;

  public final Provider<LoggingService> platformInfoProvider;

  public final Provider<PreloadManager2> preloadManagerProvider;

  public final Provider<PriorityTaskManager> priorityTaskManagerProvider;

  public final Provider<CacheDataSource.Factory> cacheFactoryProvider;

  public final Provider<CoroutineScope> scopeProvider;

  public CachedPlayerFactory(Factory<Context> contextProvider,
      Provider<LoggingService> platformInfoProvider,
      Provider<PreloadManager2> preloadManagerProvider,
      Provider<PriorityTaskManager> priorityTaskManagerProvider,
      Provider<CacheDataSource.Factory> cacheFactoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.platformInfoProvider = platformInfoProvider;
    this.preloadManagerProvider = preloadManagerProvider;
    this.priorityTaskManagerProvider = priorityTaskManagerProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Resolves the sources in constructor order on every call, so each call yields a new controller.
   */
  @Override
  public ClipsListController get() {
    return new ClipsListController(contextProvider.get(), platformInfoProvider.get(), preloadManagerProvider.get(), priorityTaskManagerProvider.get(), cacheFactoryProvider.get(), scopeProvider.get());
  }
}
