/*
 * Builds a GetGamClipAdUseCase from a clip port and an ad port taken from the ads service factory.
 */
package com.torsano.domain.ads;

import com.torsano.data.ads.AdsServiceFactory;
import com.torsano.domain.ads.ports.AdsPort;
import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsSchedulerFactory implements Factory<GetGamClipAdUseCase> {
  public final Provider<ClipPort> clipPortProvider;

  public final AdsServiceFactory adsDataSource;

  public AdsSchedulerFactory(Provider<ClipPort> clipPortProvider,
      AdsServiceFactory adsDataSource) {
    this.clipPortProvider = clipPortProvider;
    this.adsDataSource = adsDataSource;
  }

  @Override
  public GetGamClipAdUseCase get() {
    // Unlike AdsLoaderFactory and AdsTrackerFactory, this factory passes the clip port first. The
    // AdsPort cast throws if the factory yields another type.
    return new GetGamClipAdUseCase(clipPortProvider.get(), (AdsPort) adsDataSource.get());
  }
}
