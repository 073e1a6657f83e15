/*
 * Builds a ClipAdsCoordinator from a clip port, the ads dependency hub and a coroutine dispatcher.
 * Each is read from its provider at get time, so every call creates a new coordinator.
 */
package com.torsano.domain.clips;

import com.torsano.domain.ads.AdsDependencies;
import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ClipAdsCoordinatorFactory implements Factory<ClipAdsCoordinator> {
  public final Provider<ClipPort> clipPortProvider;

  public final Provider<AdsDependencies> adsHubProvider;

  /**
   * Supplies the coroutine dispatcher, which the coordinator receives as its third argument.
   */
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public ClipAdsCoordinatorFactory(Provider<ClipPort> clipPortProvider,
      Provider<AdsDependencies> adsHubProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.clipPortProvider = clipPortProvider;
    this.adsHubProvider = adsHubProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ClipAdsCoordinator get() {
    return new ClipAdsCoordinator(clipPortProvider.get(), adsHubProvider.get(), dispatcherProvider.get());
  }
}
