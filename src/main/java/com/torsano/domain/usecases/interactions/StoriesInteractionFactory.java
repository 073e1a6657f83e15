/*
 * Creates a ClipLikeUseCase around an InMemoryClipLikeService each time get() runs. The service is
 * fetched from the provider on that call, so whether like state is shared across use cases depends
 * on the provider's scope.
 */
package com.torsano.domain.usecases.interactions;

import com.torsano.data.stories.InMemoryClipLikeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoriesInteractionFactory implements Factory {
  public final Provider<InMemoryClipLikeService> clipLikeServiceProvider;

  public StoriesInteractionFactory(Provider<InMemoryClipLikeService> clipLikeServiceProvider) {
    this.clipLikeServiceProvider = clipLikeServiceProvider;
  }

  @Override
  public final Object get() {
    InMemoryClipLikeService service = clipLikeServiceProvider.get();
    return new ClipLikeUseCase(service);
  }

}
