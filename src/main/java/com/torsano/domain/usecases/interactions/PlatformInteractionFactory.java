/*
 * Builds a MarkPageReadUseCase from three dependencies: an IncreaseInteractionPageCountUseCase
 * from interactionProvider, a LoggingService from its provider, and a
 * SavePageAndStoryStatusUseCase from a StoryInteractionFactory. Every get() call resolves all
 * three in that order and passes them straight to the constructor.
 */
package com.torsano.domain.usecases.interactions;

import com.torsano.data.platform.LoggingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlatformInteractionFactory implements Factory {
  public final InteractionSource interactionProvider;

  public final Provider<LoggingService> platformProvider;

  /**
   * Held as the concrete StoryInteractionFactory, so each get() here makes a new
   * SavePageAndStoryStatusUseCase from that factory's StatusRepository provider.
   */
  public final StoryInteractionFactory mediaFactory;

  public PlatformInteractionFactory(InteractionSource interactionProvider,
      Provider<LoggingService> platformProvider, StoryInteractionFactory mediaFactory) {
    this.interactionProvider = interactionProvider;
    this.platformProvider = platformProvider;
    this.mediaFactory = mediaFactory;
  }

  @Override
  public final Object get() {
    // Fails with ClassCastException if interactionProvider.get() yields any other type, before the
    // logger or status use case is fetched.
    IncreaseInteractionPageCountUseCase interaction =
        (IncreaseInteractionPageCountUseCase) interactionProvider.get();
    LoggingService platform = platformProvider.get();
    SavePageAndStoryStatusUseCase media = (SavePageAndStoryStatusUseCase) mediaFactory.get();
    return new MarkPageReadUseCase(interaction, platform, media);
  }

}
