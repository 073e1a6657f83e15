/*
 * Builds an AdInserter, not a cache manager, from the settings repository; each get call reads the
 * settings provider once and creates a new inserter.
 */
package com.torsano.domain.clips;

import com.torsano.data.settings.SettingsRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipCacheManagerFactory implements Factory<AdInserter> {
  public final Provider<SettingsRepository2> settingsStoreProvider;

  public ClipCacheManagerFactory(Provider<SettingsRepository2> settingsStoreProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public AdInserter get() {
    return new AdInserter(settingsStoreProvider.get());
  }
}
