/*
 * Builds a GetClipsRepositoryUseCase around a clip port; every get call reads the clip port
 * provider once and constructs a new use case.
 */
package com.torsano.domain.ads;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsViewerFactory implements Factory<GetClipsRepositoryUseCase> {
  public final Provider<ClipPort> clipPortProvider;

  public AdsViewerFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public GetClipsRepositoryUseCase get() {
    return new GetClipsRepositoryUseCase(clipPortProvider.get());
  }
}
