/*
 * Builds a ClipRepository around a clip port; each get call reads the clip port provider once and
 * returns a new repository.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipSelectorFactory implements Factory<ClipRepository> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipSelectorFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipRepository get() {
    return new ClipRepository(clipPortProvider.get());
  }
}
