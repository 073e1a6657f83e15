/*
 * Builds a ClipArchive around a clip port, reading the clip port provider once per get call and
 * returning a new archive each time.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipArchiveFactory implements Factory<ClipArchive> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipArchiveFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipArchive get() {
    return new ClipArchive(clipPortProvider.get());
  }
}
