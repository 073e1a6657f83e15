/*
 * Builds a ClipDeleter around a clip port; every get call reads the clip port provider once and
 * returns a new deleter.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipDeleterFactory implements Factory<ClipDeleter> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipDeleterFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipDeleter get() {
    return new ClipDeleter(clipPortProvider.get());
  }
}
