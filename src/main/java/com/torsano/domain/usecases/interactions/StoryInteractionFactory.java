/*
 * Makes a new SavePageAndStoryStatusUseCase on each get() call from the StatusRepository provider.
 * PlatformInteractionFactory calls this factory directly to get the same kind of use case for
 * MarkPageReadUseCase.
 */
package com.torsano.domain.usecases.interactions;

import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryInteractionFactory implements Factory {
  public final Provider<StatusRepository> statusRepositoryProvider;

  public StoryInteractionFactory(Provider<StatusRepository> statusRepositoryProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
  }

  @Override
  public final Object get() {
    StatusRepository repo = statusRepositoryProvider.get();
    return new SavePageAndStoryStatusUseCase(repo);
  }

}
