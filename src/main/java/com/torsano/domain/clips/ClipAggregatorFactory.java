/*
 * Builds a ClipAggregator from six collaborators: a logging service, the data-layer clips port, a
 * clip data source, a clip store, a clip state store and a status repository. Each provider is
 * read once per get call, in that order, and the results go straight to the constructor.
 */
package com.torsano.domain.clips;

import com.torsano.data.clips.ports.ClipsPort;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipAggregatorFactory implements Factory<ClipAggregator> {
  /**
   * Despite its field name, this supplies the logging service.
   */
  public final Provider<LoggingService> devicePlatformProvider;

  public final Provider<ClipsPort> clipDataPortProvider;

  public final Provider<ClipDataSource> clipDataSourceProvider;

  public final Provider<ClipStore> clipStoreProvider;

  public final Provider<ClipStateStore> clipStateStoreProvider;

  /**
   * Supplies the StatusRepository that is passed last to the aggregator.
   */
  public final Provider<StatusRepository> storyStoreProvider;

  public ClipAggregatorFactory(Provider<LoggingService> devicePlatformProvider,
      Provider<ClipsPort> clipDataPortProvider, Provider<ClipDataSource> clipDataSourceProvider,
      Provider<ClipStore> clipStoreProvider, Provider<ClipStateStore> clipStateStoreProvider,
      Provider<StatusRepository> storyStoreProvider) {
    this.devicePlatformProvider = devicePlatformProvider;
    this.clipDataPortProvider = clipDataPortProvider;
    this.clipDataSourceProvider = clipDataSourceProvider;
    this.clipStoreProvider = clipStoreProvider;
    this.clipStateStoreProvider = clipStateStoreProvider;
    this.storyStoreProvider = storyStoreProvider;
  }

  @Override
  public ClipAggregator get() {
    // The argument order must stay in step with the ClipAggregator constructor.
    return new ClipAggregator(devicePlatformProvider.get(), clipDataPortProvider.get(), clipDataSourceProvider.get(), clipStoreProvider.get(), clipStateStoreProvider.get(), storyStoreProvider.get());
  }
}
