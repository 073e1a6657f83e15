/*
 * Builds a SyncUserActivityUseCase from seven dependencies. Five come from javax providers: story
 * fetching, status storage, logging, in-memory clip likes and user storage. The other two come
 * from clip use-case factories whose get() results are cast to AddViewedClipUseCase and
 * ClipAddLikedUseCase. Each get() call resolves every dependency in field order and passes them to
 * the constructor in that same order.
 */
package com.torsano.domain.usecases.interactions;

import com.torsano.cliprefactoring.domain.usecase.clip.AddViewedClipUseCase;
import com.torsano.cliprefactoring.domain.usecase.clip.ClipAddLikedUseCase;
import com.torsano.cliprefactoring.domain.usecase.clip.ClipObserveUseCaseFactory;
import com.torsano.cliprefactoring.domain.usecase.clip.ClipUseCaseFactory;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.stories.InMemoryClipLikeService;
import com.torsano.data.stories.StatusRepository;
import com.torsano.data.stories.StoryFetcher;
import com.torsano.data.storage.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryPlaybackInteractionFactory implements Factory {
  public final Provider<StoryFetcher> storyProvider;

  public final Provider<StatusRepository> storiesProvider;

  public final Provider<LoggingService> platformProvider;

  /**
   * Supplies the InMemoryClipLikeService that goes in as the fourth constructor argument.
   */
  public final Provider<InMemoryClipLikeService> repositoryProvider;

  /**
   * Supplies a UserService, passed fifth, between the like service and the viewed-clip use case.
   */
  public final Provider<UserService> storageProvider;

  public final ClipObserveUseCaseFactory clipUseCase;

  /**
   * Supplies the ClipAddLikedUseCase; its untyped get() result is cast before it reaches the
   * constructor.
   */
  public final ClipUseCaseFactory clipCacheProvider;

  public StoryPlaybackInteractionFactory(Provider<StoryFetcher> storyProvider,
      Provider<StatusRepository> storiesProvider, Provider<LoggingService> platformProvider,
      Provider<InMemoryClipLikeService> repositoryProvider,
      Provider<UserService> storageProvider, ClipObserveUseCaseFactory clipUseCase,
      ClipUseCaseFactory clipCacheProvider) {
    this.storyProvider = storyProvider;
    this.storiesProvider = storiesProvider;
    this.platformProvider = platformProvider;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
    this.clipUseCase = clipUseCase;
    this.clipCacheProvider = clipCacheProvider;
  }

  @Override
  public final Object get() {
    StoryFetcher story = storyProvider.get();
    StatusRepository repo = storiesProvider.get();
    LoggingService platform = platformProvider.get();
    InMemoryClipLikeService likeService = repositoryProvider.get();
    UserService service = storageProvider.get();
    // The two casts run only after the five provider lookups. So a wrong runtime type from either
    // clip factory throws ClassCastException after those dependencies have already been created.
    AddViewedClipUseCase clipCache = (AddViewedClipUseCase) clipUseCase.get();
    ClipAddLikedUseCase likeUseCase = (ClipAddLikedUseCase) clipCacheProvider.get();
    return new SyncUserActivityUseCase(story, repo, platform, likeService, service, clipCache,
        likeUseCase);
  }

}
