/*
 * Builds a ClipFavorites around a clip port; each get call reads the clip port provider once and
 * returns a new instance.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipFavoritesFactory implements Factory<ClipFavorites> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipFavoritesFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipFavorites get() {
    return new ClipFavorites(clipPortProvider.get());
  }
}
