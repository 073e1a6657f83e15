/*
 * Builds a SharingService from a context, a logging service, a story use case and a clip scope,
 * each read from its source when get is called. Two of the four sources are Dagger factories
 * rather than plain providers, but since a Dagger factory is a provider, both are read through
 * get.
 */
package com.torsano.device.sharing;

import android.content.Context;

import com.torsano.data.ClipScope;
import com.torsano.data.platform.LoggingService;
import com.torsano.domain.usecases.data.StoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharingServiceFactory implements Factory<SharingService> {
  public final Factory<Context> contextProvider;

  /**
   * Despite its name, this supplies the logging service.
   */
  public final Provider<LoggingService> platformProvider;

  public final Provider<StoryUseCase> useCaseProvider;

  public final Factory<ClipScope> storyRepositoryProvider;

  public SharingServiceFactory(Factory<Context> contextProvider,
      Provider<LoggingService> platformProvider, Provider<StoryUseCase> useCaseProvider,
      Factory<ClipScope> storyRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.platformProvider = platformProvider;
    this.useCaseProvider = useCaseProvider;
    this.storyRepositoryProvider = storyRepositoryProvider;
  }

  @Override
  public SharingService get() {
    return new SharingService(contextProvider.get(), platformProvider.get(), useCaseProvider.get(), storyRepositoryProvider.get());
  }
}
