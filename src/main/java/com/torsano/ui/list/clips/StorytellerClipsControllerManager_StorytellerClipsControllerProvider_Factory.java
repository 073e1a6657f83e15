/*
 * Dagger factory that builds a
 * StorytellerClipsControllerManager.StorytellerClipsControllerProvider from seventeen injected
 * providers, one per constructor parameter. The constructor and create() only store the providers;
 * nothing is resolved until get(). get() calls each provider's get() in declared order and hands
 * the results to newInstance(). newInstance() is the single place that calls the target
 * constructor, so get() and direct callers build it the same way. The field, parameter and
 * argument lists all share one order, and the seventeen declared types are all distinct.
 */
package com.torsano.ui.list.clips;

import com.torsano.data.stories.StatusRepository;
import com.torsano.domain.clips.ClipAggregator;
import com.torsano.domain.clips.ClipDataCoordinator;
import com.torsano.domain.clips.ClipListUseCase;
import com.torsano.domain.clips.ClipSyncer;
import com.torsano.domain.clips.ClipTrimmer;
import com.torsano.domain.clips.ClipsIsReloadingUseCase;
import com.torsano.domain.clips.ClipsObserveFirstPageUseCase;
import com.torsano.domain.clips.GetClipByIdUseCase;
import com.torsano.domain.clips.SetCollectionUseCase;
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker2;
import com.torsano.domain.usecases.data.OrderClipsUseCase;
import com.torsano.domain.usecases.interactions.MarkClipsViewedUseCase;
import com.torsano.domain.usecases.interactions.RefreshUserStatusUseCase;
import com.torsano.ui.common.LoadingManager;
import com.torsano.ui.list.delegate.ClipDelegateController;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory implements Factory<StorytellerClipsControllerManager.StorytellerClipsControllerProvider> {
  /**
   * Read only in get(); its ClipAnalyticsTracker2 is argument one of the target constructor.
   */
  private final Provider<ClipAnalyticsTracker2> clipPagerAnalyticsTrackerProvider;

  /**
   * Supplies the ClipListUseCase passed as argument two.
   */
  private final Provider<ClipListUseCase> refreshClipFeedUseCaseProvider;

  /**
   * Supplies the OrderClipsUseCase passed as argument three.
   */
  private final Provider<OrderClipsUseCase> orderClipsUseCaseProvider;

  /**
   * Supplies the ClipAggregator passed as argument four.
   */
  private final Provider<ClipAggregator> openClipByIdUseCaseProvider;

  /**
   * Supplies the ClipDelegateController passed as argument five.
   */
  private final Provider<ClipDelegateController> clipDelegateControllerProvider;

  /**
   * Supplies the ClipDataCoordinator passed as argument six.
   */
  private final Provider<ClipDataCoordinator> selectDifferentClipUseCaseProvider;

  /**
   * Supplies the CoroutineScope passed as argument seven; the built object gets whichever scope
   * this provider returns at that get() call.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Supplies the SetCollectionUseCase passed as argument eight.
   */
  private final Provider<SetCollectionUseCase> setCollectionUseCaseProvider;

  /**
   * Supplies the ClipSyncer passed as argument nine.
   */
  private final Provider<ClipSyncer> setSearchQueryUseCaseProvider;

  /**
   * Supplies the GetClipByIdUseCase passed as argument ten.
   */
  private final Provider<GetClipByIdUseCase> getClipByIdUseCaseProvider;

  /**
   * Supplies the StatusRepository passed as argument eleven.
   */
  private final Provider<StatusRepository> storiesRepoProvider;

  /**
   * Supplies the MarkClipsViewedUseCase passed as argument twelve.
   */
  private final Provider<MarkClipsViewedUseCase> markClipAsViewedUseCaseProvider;

  /**
   * Supplies the ClipTrimmer passed as argument thirteen.
   */
  private final Provider<ClipTrimmer> sortedClipFeedUseCaseProvider;

  /**
   * Supplies the LoadingManager passed as argument fourteen.
   */
  private final Provider<LoadingManager> loadingManagerProvider;

  /**
   * Supplies the RefreshUserStatusUseCase passed as argument fifteen.
   */
  private final Provider<RefreshUserStatusUseCase> syncLocalClipSavedStatusUseCaseProvider;

  /**
   * Supplies the ClipsObserveFirstPageUseCase passed as argument sixteen.
   */
  private final Provider<ClipsObserveFirstPageUseCase> clipsObserveFirstPageUseCaseProvider;

  /**
   * Supplies the ClipsIsReloadingUseCase passed as argument seventeen, the last one resolved by
   * get().
   */
  private final Provider<ClipsIsReloadingUseCase> clipsIsReloadingUseCaseProvider;

  /**
   * Stores the seventeen providers without calling any of them, so construction creates no
   * dependencies. A null provider is accepted here and only fails, with a NullPointerException,
   * once get() reaches it.
   */
  public StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory(
      Provider<ClipAnalyticsTracker2> clipPagerAnalyticsTrackerProvider,
      Provider<ClipListUseCase> refreshClipFeedUseCaseProvider,
      Provider<OrderClipsUseCase> orderClipsUseCaseProvider,
      Provider<ClipAggregator> openClipByIdUseCaseProvider,
      Provider<ClipDelegateController> clipDelegateControllerProvider,
      Provider<ClipDataCoordinator> selectDifferentClipUseCaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SetCollectionUseCase> setCollectionUseCaseProvider,
      Provider<ClipSyncer> setSearchQueryUseCaseProvider,
      Provider<GetClipByIdUseCase> getClipByIdUseCaseProvider,
      Provider<StatusRepository> storiesRepoProvider,
      Provider<MarkClipsViewedUseCase> markClipAsViewedUseCaseProvider,
      Provider<ClipTrimmer> sortedClipFeedUseCaseProvider,
      Provider<LoadingManager> loadingManagerProvider,
      Provider<RefreshUserStatusUseCase> syncLocalClipSavedStatusUseCaseProvider,
      Provider<ClipsObserveFirstPageUseCase> clipsObserveFirstPageUseCaseProvider,
      Provider<ClipsIsReloadingUseCase> clipsIsReloadingUseCaseProvider) {
    this.clipPagerAnalyticsTrackerProvider = clipPagerAnalyticsTrackerProvider;
    this.refreshClipFeedUseCaseProvider = refreshClipFeedUseCaseProvider;
    this.orderClipsUseCaseProvider = orderClipsUseCaseProvider;
    this.openClipByIdUseCaseProvider = openClipByIdUseCaseProvider;
    this.clipDelegateControllerProvider = clipDelegateControllerProvider;
    this.selectDifferentClipUseCaseProvider = selectDifferentClipUseCaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.setCollectionUseCaseProvider = setCollectionUseCaseProvider;
    this.setSearchQueryUseCaseProvider = setSearchQueryUseCaseProvider;
    this.getClipByIdUseCaseProvider = getClipByIdUseCaseProvider;
    this.storiesRepoProvider = storiesRepoProvider;
    this.markClipAsViewedUseCaseProvider = markClipAsViewedUseCaseProvider;
    this.sortedClipFeedUseCaseProvider = sortedClipFeedUseCaseProvider;
    this.loadingManagerProvider = loadingManagerProvider;
    this.syncLocalClipSavedStatusUseCaseProvider = syncLocalClipSavedStatusUseCaseProvider;
    this.clipsObserveFirstPageUseCaseProvider = clipsObserveFirstPageUseCaseProvider;
    this.clipsIsReloadingUseCaseProvider = clipsIsReloadingUseCaseProvider;
  }

  @Override
  public StorytellerClipsControllerManager.StorytellerClipsControllerProvider get() {
    // Java evaluates the arguments left to right, so the providers are called in field order. If
    // one throws, the later providers are not called and no instance is built. Each call asks
    // every provider again, so whether two results share a dependency depends on what those
    // providers return.
    return newInstance(clipPagerAnalyticsTrackerProvider.get(), refreshClipFeedUseCaseProvider.get(), orderClipsUseCaseProvider.get(), openClipByIdUseCaseProvider.get(), clipDelegateControllerProvider.get(), selectDifferentClipUseCaseProvider.get(), coroutineScopeProvider.get(), setCollectionUseCaseProvider.get(), setSearchQueryUseCaseProvider.get(), getClipByIdUseCaseProvider.get(), storiesRepoProvider.get(), markClipAsViewedUseCaseProvider.get(), sortedClipFeedUseCaseProvider.get(), loadingManagerProvider.get(), syncLocalClipSavedStatusUseCaseProvider.get(), clipsObserveFirstPageUseCaseProvider.get(), clipsIsReloadingUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it also resolves nothing, so passing
   * providers whose targets cannot yet be built does not fail here.
   */
  public static StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory create(
      Provider<ClipAnalyticsTracker2> clipPagerAnalyticsTrackerProvider,
      Provider<ClipListUseCase> refreshClipFeedUseCaseProvider,
      Provider<OrderClipsUseCase> orderClipsUseCaseProvider,
      Provider<ClipAggregator> openClipByIdUseCaseProvider,
      Provider<ClipDelegateController> clipDelegateControllerProvider,
      Provider<ClipDataCoordinator> selectDifferentClipUseCaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SetCollectionUseCase> setCollectionUseCaseProvider,
      Provider<ClipSyncer> setSearchQueryUseCaseProvider,
      Provider<GetClipByIdUseCase> getClipByIdUseCaseProvider,
      Provider<StatusRepository> storiesRepoProvider,
      Provider<MarkClipsViewedUseCase> markClipAsViewedUseCaseProvider,
      Provider<ClipTrimmer> sortedClipFeedUseCaseProvider,
      Provider<LoadingManager> loadingManagerProvider,
      Provider<RefreshUserStatusUseCase> syncLocalClipSavedStatusUseCaseProvider,
      Provider<ClipsObserveFirstPageUseCase> clipsObserveFirstPageUseCaseProvider,
      Provider<ClipsIsReloadingUseCase> clipsIsReloadingUseCaseProvider) {
    return new StorytellerClipsControllerManager_StorytellerClipsControllerProvider_Factory(clipPagerAnalyticsTrackerProvider, refreshClipFeedUseCaseProvider, orderClipsUseCaseProvider, openClipByIdUseCaseProvider, clipDelegateControllerProvider, selectDifferentClipUseCaseProvider, coroutineScopeProvider, setCollectionUseCaseProvider, setSearchQueryUseCaseProvider, getClipByIdUseCaseProvider, storiesRepoProvider, markClipAsViewedUseCaseProvider, sortedClipFeedUseCaseProvider, loadingManagerProvider, syncLocalClipSavedStatusUseCaseProvider, clipsObserveFirstPageUseCaseProvider, clipsIsReloadingUseCaseProvider);
  }

  /**
   * Builds the target directly from already resolved values, bypassing every provider.
   * StorytellerClipsControllerProvider is a static nested class of
   * StorytellerClipsControllerManager, since it is created here without an enclosing manager
   * instance.
   */
  public static StorytellerClipsControllerManager.StorytellerClipsControllerProvider newInstance(
      ClipAnalyticsTracker2 clipPagerAnalyticsTracker, ClipListUseCase refreshClipFeedUseCase,
      OrderClipsUseCase orderClipsUseCase, ClipAggregator openClipByIdUseCase,
      ClipDelegateController clipDelegateController,
      ClipDataCoordinator selectDifferentClipUseCase, CoroutineScope coroutineScope,
      SetCollectionUseCase setCollectionUseCase, ClipSyncer setSearchQueryUseCase,
      GetClipByIdUseCase getClipByIdUseCase, StatusRepository storiesRepo,
      MarkClipsViewedUseCase markClipAsViewedUseCase, ClipTrimmer sortedClipFeedUseCase,
      LoadingManager loadingManager, RefreshUserStatusUseCase syncLocalClipSavedStatusUseCase,
      ClipsObserveFirstPageUseCase clipsObserveFirstPageUseCase,
      ClipsIsReloadingUseCase clipsIsReloadingUseCase) {
    // Passes all seventeen values through in parameter order without checking them, so any null
    // reaches the target constructor as is.
    return new StorytellerClipsControllerManager.StorytellerClipsControllerProvider(clipPagerAnalyticsTracker, refreshClipFeedUseCase, orderClipsUseCase, openClipByIdUseCase, clipDelegateController, selectDifferentClipUseCase, coroutineScope, setCollectionUseCase, setSearchQueryUseCase, getClipByIdUseCase, storiesRepo, markClipAsViewedUseCase, sortedClipFeedUseCase, loadingManager, syncLocalClipSavedStatusUseCase, clipsObserveFirstPageUseCase, clipsIsReloadingUseCase);
  }
}
