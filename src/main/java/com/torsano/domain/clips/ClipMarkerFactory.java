/*
 * Builds a ClipMarker around a clip port; each get call reads the clip port provider once and
 * returns a new marker.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipMarkerFactory implements Factory<ClipMarker> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipMarkerFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipMarker get() {
    return new ClipMarker(clipPortProvider.get());
  }
}
