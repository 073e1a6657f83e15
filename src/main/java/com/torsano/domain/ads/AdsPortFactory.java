/*
 * Builds a GetClipsUseCase around a clip port, reading the clip port provider once for each get
 * call and returning a new use case.
 */
package com.torsano.domain.ads;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsPortFactory implements Factory<GetClipsUseCase> {
  public final Provider<ClipPort> clipPortProvider;

  public AdsPortFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public GetClipsUseCase get() {
    return new GetClipsUseCase(clipPortProvider.get());
  }
}
