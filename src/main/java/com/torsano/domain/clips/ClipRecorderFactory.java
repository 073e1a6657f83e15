/*
 * Builds a ClipUploader around a clip port; each get call reads the clip port provider once and
 * returns a new uploader.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipRecorderFactory implements Factory<ClipUploader> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipRecorderFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipUploader get() {
    return new ClipUploader(clipPortProvider.get());
  }
}
