/*
 * Creates a new StorytellerGamModule on each get() call, passing it the Context from a typed
 * dagger Factory. Because the Factory is typed, no cast is needed on its result.
 */
package com.torsano.modules.ads.adloading;

import android.content.Context;

import com.torsano.modules.ads.StorytellerGamModule;

import dagger.internal.Factory;

public final class GamModuleFactory implements Factory<StorytellerGamModule> {
  public final Factory<Context> contextProvider;

  public GamModuleFactory(Factory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final StorytellerGamModule get() {
    Context context = contextProvider.get();
    return new StorytellerGamModule(context);
  }

}
