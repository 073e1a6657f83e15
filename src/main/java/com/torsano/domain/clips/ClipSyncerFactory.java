/*
 * Builds a ClipSyncer around a clip port; each get call reads the clip port provider once and
 * returns a new syncer.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipSyncerFactory implements Factory<ClipSyncer> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipSyncerFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipSyncer get() {
    return new ClipSyncer(clipPortProvider.get());
  }
}
