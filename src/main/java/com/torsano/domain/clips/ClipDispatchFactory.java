/*
 * Builds a ClipFetcher from a coroutine dispatcher and the logging service, reading both providers
 * on each get call.
 */
package com.torsano.domain.clips;

import com.torsano.data.platform.LoggingService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ClipDispatchFactory implements Factory<ClipFetcher> {
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<LoggingService> devicePlatformProvider;

  public ClipDispatchFactory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LoggingService> devicePlatformProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.devicePlatformProvider = devicePlatformProvider;
  }

  @Override
  public ClipFetcher get() {
    // ClipSearcherFactory calls this method directly, so each searcher it builds gets its own new
    // fetcher.
    return new ClipFetcher(dispatcherProvider.get(), devicePlatformProvider.get());
  }
}
