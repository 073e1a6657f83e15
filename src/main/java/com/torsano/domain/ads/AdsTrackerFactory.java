/*
 * Builds a GetStorytellerAdsUseCase from an ad port and a clip port, both read when get runs.
 */
package com.torsano.domain.ads;

import com.torsano.data.ads.AdsServiceFactory;
import com.torsano.domain.ads.ports.AdsPort;
import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsTrackerFactory implements Factory<GetStorytellerAdsUseCase> {
  public final AdsServiceFactory adsDataSource;

  public final Provider<ClipPort> clipPortProvider;

  public AdsTrackerFactory(AdsServiceFactory adsDataSource, Provider<ClipPort> clipPortProvider) {
    this.adsDataSource = adsDataSource;
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public GetStorytellerAdsUseCase get() {
    // The ads service factory's result is cast to AdsPort, and a mismatch throws a
    // ClassCastException. The ad port comes before the clip port.
    return new GetStorytellerAdsUseCase((AdsPort) adsDataSource.get(), clipPortProvider.get());
  }
}
