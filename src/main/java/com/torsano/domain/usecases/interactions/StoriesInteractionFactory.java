package com.torsano.domain.usecases.interactions;

import com.torsano.data.stories.InMemoryClipLikeService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ClipLikeUseCase per get(), backed by whichever InMemoryClipLikeService instance the
 * provider hands out.
 */
public final class StoriesInteractionFactory implements Factory {
  public final Provider<InMemoryClipLikeService> storiesProvider;

  public StoriesInteractionFactory(Provider<InMemoryClipLikeService> storiesProvider) {
    this.storiesProvider = storiesProvider;
  }

  @Override
  public final Object get() {
    InMemoryClipLikeService service = storiesProvider.get();
    return new ClipLikeUseCase(service);
  }

}
