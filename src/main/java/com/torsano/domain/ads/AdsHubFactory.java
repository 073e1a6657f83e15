/*
 * Assembles an AdsDependencies from settings, the no-ads constants, three ad use cases and profile
 * data, reading every source when get is called.
 */
package com.torsano.domain.ads;

import com.torsano.data.settings.SettingsRepository2;
import com.torsano.domain.usecases.data.ProfileSyncUseCase;
import com.torsano.domain.usecases.data.ProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsHubFactory implements Factory<AdsDependencies> {
  public final Provider<SettingsRepository2> settingsStoreProvider;

  public final Provider<AdsConstants> constantsProvider;

  public final Provider<GetClientAdsUseCase> adsLoaderProvider;

  public final Provider<GetStorytellerAdsUseCase> adsTrackerProvider;

  /**
   * Held as a concrete ProfileSyncUseCase rather than a Provider, and its get result is cast
   * before being passed on.
   */
  public final ProfileSyncUseCase profileSyncUseCase;

  public final Provider<GetGamClipAdUseCase> adsSchedulerProvider;

  public AdsHubFactory(Provider<SettingsRepository2> settingsStoreProvider,
      Provider<AdsConstants> constantsProvider,
      Provider<GetClientAdsUseCase> adsLoaderProvider,
      Provider<GetStorytellerAdsUseCase> adsTrackerProvider,
      ProfileSyncUseCase profileSyncUseCase,
      Provider<GetGamClipAdUseCase> adsSchedulerProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
    this.constantsProvider = constantsProvider;
    this.adsLoaderProvider = adsLoaderProvider;
    this.adsTrackerProvider = adsTrackerProvider;
    this.profileSyncUseCase = profileSyncUseCase;
    this.adsSchedulerProvider = adsSchedulerProvider;
  }

  @Override
  public AdsDependencies get() {
    // The profile value is cast to ProfileUseCase, so a result of any other type throws a
    // ClassCastException here. The arguments follow the AdsDependencies constructor order, with
    // profile data fifth and the GetGamClipAdUseCase last.
    return new AdsDependencies(settingsStoreProvider.get(), constantsProvider.get(), adsLoaderProvider.get(), adsTrackerProvider.get(), (ProfileUseCase) profileSyncUseCase.get(), adsSchedulerProvider.get());
  }
}
