/*
 * Builds a new DownloadService on each get from the Android Context and the LoggingService
 * supplied by its two injected sources.
 */
package com.torsano.data.download;

import android.content.Context;

import com.torsano.data.platform.LoggingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadServiceFactory implements Factory<DownloadService> {
  /**
   * Held as a Dagger Factory, which is also a Provider, so it is read with get like the logging
   * source.
   */
  public final Factory<Context> contextFactory;

  public final Provider<LoggingService> platformEnvironment;

  public DownloadServiceFactory(Factory<Context> factory,
      Provider<LoggingService> provider) {
    this.contextFactory = factory;
    this.platformEnvironment = provider;
  }

  @Override
  public final DownloadService get() {
    return new DownloadService((Context) this.contextFactory.get(), (LoggingService) this.platformEnvironment.get());
  }

}
