/*
 * Builds a GetClientAdsUseCase from an ad port and a clip port.
 */
package com.torsano.domain.ads;

import com.torsano.data.ads.AdsServiceFactory;
import com.torsano.domain.ads.ports.AdsPort;
import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsLoaderFactory implements Factory<GetClientAdsUseCase> {
  public final AdsServiceFactory adsDataSource;

  public final Provider<ClipPort> clipPortProvider;

  public AdsLoaderFactory(AdsServiceFactory adsDataSource, Provider<ClipPort> clipPortProvider) {
    this.adsDataSource = adsDataSource;
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public GetClientAdsUseCase get() {
    // The ads service factory's result is cast to AdsPort, so any other type throws a
    // ClassCastException. The ad port comes before the clip port.
    return new GetClientAdsUseCase((AdsPort) adsDataSource.get(), clipPortProvider.get());
  }
}
