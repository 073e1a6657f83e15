/*
 * Builds a ClipRetriever around a clip port; each get call reads the clip port provider once and
 * returns a new retriever.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipDispatchCoordinatorFactory implements Factory<ClipRetriever> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipDispatchCoordinatorFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipRetriever get() {
    return new ClipRetriever(clipPortProvider.get());
  }
}
