/*
 * Builds a ClipSearchIndex around a clip port; each get call reads the clip port provider once and
 * returns a new index.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipSearchIndexFactory implements Factory<ClipSearchIndex> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipSearchIndexFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipSearchIndex get() {
    return new ClipSearchIndex(clipPortProvider.get());
  }
}
