/*
 * Produces a CaptionsPreferenceStore on each get from the Android Context and a kotlinx Json
 * instance.
 */
package com.torsano.data.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class JsonStorageFactory implements Factory<CaptionsPreferenceStore> {
  public final Factory<Context> contextFactory;

  public final Provider<Json> json;

  public JsonStorageFactory(Factory<Context> factory, Provider<Json> provider) {
    this.contextFactory = factory;
    this.json = provider;
  }

  @Override
  public final CaptionsPreferenceStore get() {
    // Both sources are read when get runs, not when the factory is built.
    return new CaptionsPreferenceStore((Context) this.contextFactory.get(), (Json) this.json.get());
  }

}
