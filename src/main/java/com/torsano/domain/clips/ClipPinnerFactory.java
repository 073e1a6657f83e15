/*
 * Builds a ClipPinner around a clip port; each get call reads the clip port provider once and
 * returns a new pinner.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipPinnerFactory implements Factory<ClipPinner> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipPinnerFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipPinner get() {
    return new ClipPinner(clipPortProvider.get());
  }
}
