/*
 * Builds a ClipSearcher from a clip port and a ClipFetcher.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipSearcherFactory implements Factory<ClipSearcher> {
  public final Provider<ClipPort> clipPortProvider;

  /**
   * Held as the concrete ClipDispatchFactory, whose get constructs a new ClipFetcher, so no
   * fetcher is shared between searchers built here.
   */
  public final ClipDispatchFactory clipFetcherProvider;

  public ClipSearcherFactory(Provider<ClipPort> clipPortProvider,
      ClipDispatchFactory clipFetcherProvider) {
    this.clipPortProvider = clipPortProvider;
    this.clipFetcherProvider = clipFetcherProvider;
  }

  @Override
  public ClipSearcher get() {
    return new ClipSearcher(clipPortProvider.get(), clipFetcherProvider.get());
  }
}
