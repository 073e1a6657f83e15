/*
 * Builds a RefreshUserStatusUseCase from a ReadStatusService, a StatusRepository and an
 * AddViewedClipUseCase. The first two come from javax providers. The third comes from a
 * ClipObserveUseCaseFactory, and its get() result is cast. All three are resolved again on each
 * get() call, in constructor-argument order.
 */
package com.torsano.domain.usecases.interactions;

import com.torsano.cliprefactoring.domain.usecase.clip.AddViewedClipUseCase;
import com.torsano.cliprefactoring.domain.usecase.clip.ClipObserveUseCaseFactory;
import com.torsano.data.stories.StatusRepository;
import com.torsano.data.storage.ReadStatusService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryClipInteractionFactory implements Factory {
  public final Provider<ReadStatusService> storageProvider;

  public final Provider<StatusRepository> storiesProvider;

  public final ClipObserveUseCaseFactory clipUseCase;

  public StoryClipInteractionFactory(Provider<ReadStatusService> storageProvider,
      Provider<StatusRepository> storiesProvider,
      ClipObserveUseCaseFactory clipUseCase) {
    this.storageProvider = storageProvider;
    this.storiesProvider = storiesProvider;
    this.clipUseCase = clipUseCase;
  }

  @Override
  public final Object get() {
    ReadStatusService service = storageProvider.get();
    StatusRepository repo = storiesProvider.get();
    // Throws ClassCastException if clipUseCase.get() yields anything other than an
    // AddViewedClipUseCase; by then the service and repository have already been fetched.
    AddViewedClipUseCase clipCache = (AddViewedClipUseCase) clipUseCase.get();
    return new RefreshUserStatusUseCase(service, repo, clipCache);
  }

}
