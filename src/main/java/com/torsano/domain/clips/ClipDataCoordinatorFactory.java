/*
 * Builds a ClipDataCoordinator from the data-layer clips port and a clip data source. Both
 * providers are read on each get call, the clips port first, and a new coordinator is returned
 * every time.
 */
package com.torsano.domain.clips;

import com.torsano.data.clips.ports.ClipsPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipDataCoordinatorFactory implements Factory<ClipDataCoordinator> {
  public final Provider<ClipsPort> clipDataPortProvider;

  public final Provider<ClipDataSource> clipDataSourceProvider;

  public ClipDataCoordinatorFactory(Provider<ClipsPort> clipDataPortProvider,
      Provider<ClipDataSource> clipDataSourceProvider) {
    this.clipDataPortProvider = clipDataPortProvider;
    this.clipDataSourceProvider = clipDataSourceProvider;
  }

  @Override
  public ClipDataCoordinator get() {
    return new ClipDataCoordinator(clipDataPortProvider.get(), clipDataSourceProvider.get());
  }
}
