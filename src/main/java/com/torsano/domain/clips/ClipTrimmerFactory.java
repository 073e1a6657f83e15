/*
 * Builds a ClipTrimmer around a clip port; each get call reads the clip port provider once and
 * returns a new trimmer.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipTrimmerFactory implements Factory<ClipTrimmer> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipTrimmerFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipTrimmer get() {
    return new ClipTrimmer(clipPortProvider.get());
  }
}
