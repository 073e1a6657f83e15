/*
 * Dagger factory for StorytellerClipsControllerManager: get() resolves the ComponentRegistry
 * provider on each call and builds a new manager through newInstance.
 */
package com.torsano.ui.list.clips;

import com.torsano.data.ComponentRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorytellerClipsControllerManager_Factory implements Factory<StorytellerClipsControllerManager> {
  private final Provider<ComponentRegistry> dataSourceManagerProvider;

  public StorytellerClipsControllerManager_Factory(Provider<ComponentRegistry> dataSourceManagerProvider) {
    this.dataSourceManagerProvider = dataSourceManagerProvider;
  }

  @Override
  public StorytellerClipsControllerManager get() {
    // Because the registry is fetched on every call, whether two managers share one registry
    // depends on the provider given to create or to the constructor.
    return newInstance(dataSourceManagerProvider.get());
  }

  public static StorytellerClipsControllerManager_Factory create(
      Provider<ComponentRegistry> dataSourceManagerProvider) {
    return new StorytellerClipsControllerManager_Factory(dataSourceManagerProvider);
  }

  public static StorytellerClipsControllerManager newInstance(ComponentRegistry dataSourceManager) {
    return new StorytellerClipsControllerManager(dataSourceManager);
  }
}
