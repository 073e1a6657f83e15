/*
 * Builds StorytellerClipsEntryPointViewModel instances for Dagger from seven injected providers.
 * The constructor and create only store the providers. Each get() pulls one value from every
 * provider and hands them to newInstance, which calls the view model constructor directly. Code
 * that already holds the seven dependencies can call newInstance itself and skip the providers.
 * The argument order is the same in the constructor, create, get, newInstance and the view model
 * constructor, so adding or reordering a dependency means changing all five together.
 */
package com.torsano.ui.compose.viewmodel;

import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedCacheUpdateByViewedUseCase;
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedUpdateUseCase;
import com.torsano.cliprefactoring.domain.usecase.clip.ClipRepositoryUseCase;
import com.torsano.data.StorytellerClipsDataModel;
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase;
import com.torsano.ui.list.StorytellerListViewDelegate;
import com.torsano.ui.search.SearchQuery;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorytellerClipsEntryPointViewModel_Factory implements Factory<StorytellerClipsEntryPointViewModel> {
  public final Provider<SearchQuery> searchProvider;

  public final Provider<StorytellerListViewDelegate> listDelegateProvider;

  public final Provider<StorytellerClipsDataModel> dataModelProvider;

  public final Provider<SettingsThemeGetUseCase> themeSettingsProvider;

  public final Provider<ClipFeedUpdateUseCase> clipFeedUpdateUseCaseProvider;

  public final Provider<ClipRepositoryUseCase> clipRepositoryUseCaseProvider;

  public final Provider<ClipFeedCacheUpdateByViewedUseCase> clipFeedCacheUpdateByViewedUseCaseProvider;

  /**
   * Keeps the providers without calling them, so no dependency is resolved until get() runs.
   */
  public StorytellerClipsEntryPointViewModel_Factory(Provider<SearchQuery> searchProvider,
      Provider<StorytellerListViewDelegate> listDelegateProvider,
      Provider<StorytellerClipsDataModel> dataModelProvider,
      Provider<SettingsThemeGetUseCase> themeSettingsProvider,
      Provider<ClipFeedUpdateUseCase> clipFeedUpdateUseCaseProvider,
      Provider<ClipRepositoryUseCase> clipRepositoryUseCaseProvider,
      Provider<ClipFeedCacheUpdateByViewedUseCase> clipFeedCacheUpdateByViewedUseCaseProvider) {
    this.searchProvider = searchProvider;
    this.listDelegateProvider = listDelegateProvider;
    this.dataModelProvider = dataModelProvider;
    this.themeSettingsProvider = themeSettingsProvider;
    this.clipFeedUpdateUseCaseProvider = clipFeedUpdateUseCaseProvider;
    this.clipRepositoryUseCaseProvider = clipRepositoryUseCaseProvider;
    this.clipFeedCacheUpdateByViewedUseCaseProvider = clipFeedCacheUpdateByViewedUseCaseProvider;
  }

  /**
   * Every call asks each provider for a value again, so whether two view models share a dependency
   * depends on how each provider is bound, not on this class. Providers are read left to right,
   * and if one throws, construction stops and the exception propagates.
   */
  @Override
  public StorytellerClipsEntryPointViewModel get() {
    return newInstance(searchProvider.get(), listDelegateProvider.get(), dataModelProvider.get(), themeSettingsProvider.get(), clipFeedUpdateUseCaseProvider.get(), clipRepositoryUseCaseProvider.get(), clipFeedCacheUpdateByViewedUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor that returns a new factory on each call and caches
   * nothing.
   */
  public static StorytellerClipsEntryPointViewModel_Factory create(
      Provider<SearchQuery> searchProvider,
      Provider<StorytellerListViewDelegate> listDelegateProvider,
      Provider<StorytellerClipsDataModel> dataModelProvider,
      Provider<SettingsThemeGetUseCase> themeSettingsProvider,
      Provider<ClipFeedUpdateUseCase> clipFeedUpdateUseCaseProvider,
      Provider<ClipRepositoryUseCase> clipRepositoryUseCaseProvider,
      Provider<ClipFeedCacheUpdateByViewedUseCase> clipFeedCacheUpdateByViewedUseCaseProvider) {
    return new StorytellerClipsEntryPointViewModel_Factory(searchProvider, listDelegateProvider, dataModelProvider, themeSettingsProvider, clipFeedUpdateUseCaseProvider, clipRepositoryUseCaseProvider, clipFeedCacheUpdateByViewedUseCaseProvider);
  }

  /**
   * Needs no factory instance and does no null checks, so whatever the caller passes goes straight
   * to the view model constructor.
   */
  public static StorytellerClipsEntryPointViewModel newInstance(SearchQuery search,
      StorytellerListViewDelegate listDelegate, StorytellerClipsDataModel dataModel,
      SettingsThemeGetUseCase themeSettings, ClipFeedUpdateUseCase clipFeedUpdateUseCase,
      ClipRepositoryUseCase clipRepositoryUseCase,
      ClipFeedCacheUpdateByViewedUseCase clipFeedCacheUpdateByViewedUseCase) {
    return new StorytellerClipsEntryPointViewModel(search, listDelegate, dataModel, themeSettings, clipFeedUpdateUseCase, clipRepositoryUseCase, clipFeedCacheUpdateByViewedUseCase);
  }
}
