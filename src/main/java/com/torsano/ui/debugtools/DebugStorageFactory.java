/*
 * Dagger factory that wraps a PreferenceService from its provider in a DebugStorageHolder.
 */
package com.torsano.ui.debugtools;

import com.torsano.data.storage.PreferenceService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugStorageFactory implements Factory<DebugStorageHolder> {
  public final Provider<PreferenceService> storageProvider;

  public DebugStorageFactory(Provider<PreferenceService> storageProvider) {
    this.storageProvider = storageProvider;
  }

  /**
   * Builds a new holder on every call, and which service instance it gets depends on how the
   * provider is bound.
   */
  @Override
  public DebugStorageHolder get() {
    return new DebugStorageHolder(storageProvider.get());
  }
}
