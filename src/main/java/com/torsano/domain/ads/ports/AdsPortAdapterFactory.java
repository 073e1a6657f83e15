/*
 * Builds an AdsContextListener that is given the logging service; each get call reads the logging
 * provider once and returns a new listener.
 */
package com.torsano.domain.ads.ports;

import com.torsano.data.platform.LoggingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsPortAdapterFactory implements Factory<AdsContextListener> {
  public final Provider<LoggingService> loggingServiceProvider;

  public AdsPortAdapterFactory(Provider<LoggingService> loggingServiceProvider) {
    this.loggingServiceProvider = loggingServiceProvider;
  }

  @Override
  public AdsContextListener get() {
    return new AdsContextListener(loggingServiceProvider.get());
  }
}
