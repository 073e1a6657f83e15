package com.torsano.domain.usecases.interactions;

import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new SavePageAndStoryStatusUseCase per get(). PlatformInteractionFactory casts this
 * factory's result to that type.
 */
public final class StoryInteractionFactory implements Factory {
  public final Provider<StatusRepository> storiesProvider;

  public StoryInteractionFactory(Provider<StatusRepository> storiesProvider) {
    this.storiesProvider = storiesProvider;
  }

  @Override
  public final Object get() {
    StatusRepository repo = storiesProvider.get();
    return new SavePageAndStoryStatusUseCase(repo);
  }

}
